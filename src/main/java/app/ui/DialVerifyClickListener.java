/*
 * Handles the dial-to-verify button on the login checksum screen. It logs a tracking event, then
 * either opens the dialer with the host's dial number or, when the device lacks a device id or
 * subscriber id, shows an alert asking the user to call. Both paths read and write fields on the
 * host fragment.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class DialVerifyClickListener implements View.OnClickListener
{
    final LoginChecksumFragment host;

    DialVerifyClickListener(LoginChecksumFragment loginHandler)
    {
        this.host = loginHandler;
    }

    @Override
    public final void onClick(View view)
    {
        TrackingManager trackerManager = TrackingManager.getInstance();
        String category = this.host.getString(R.string.ga_event_category_login_reg);
        String action = this.host.getString(R.string.ga_event_action_btn);
        String label = this.host.getString(R.string.ga_label_dial_verify);
        // The event is sent only when the tracking manager holds a tracker; otherwise the tap goes
        // unrecorded.
        if (trackerManager.tracker != null)
        {
            trackerManager.tracker.sendEvent(category, action, label);
        }

        Context telephonyContext = this.host.activity;
        // Dialing is offered only when the device reports both a device id and a subscriber id
        boolean b = ((TelephonyManager) telephonyContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() != null
                && ((TelephonyManager) telephonyContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId() != null;
        if (b)
        {
            // Recorded on the host before the dialer starts.
            this.host.phoneCalled = true;
            // ACTION_DIAL only fills the number into the dialer; the user still places the call.
            Intent localIntent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + this.host.dialNumber);
            localIntent.setData(uri);
            this.host.activity.startActivity(localIntent);

            // Hides the soft keyboard attached to the checksum input's window.
            Context context = this.host.activity;
            View view1 = this.host.checksumInput;
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        else
        {
            Context context = this.host.activity;
            String string = this.host.activity.getString(R.string.login_checksum_verify_tip_without_dial, this.host.dialNumber);
            // Confirm runs VerifyCallDialogListener, which dismisses the alert and asks the
            // presenter to check the call with the host's cellPhone and verifyType; cancel goes to
            // DialAlertDismissListener.
            DialogInterface.OnClickListener onClickListener = new VerifyCallDialogListener(this);
            DialogInterface.OnClickListener cancelClickListener = new DialAlertDismissListener(this);
            String okMessage = context.getString(R.string.login_checksum_verify_completed);
            String cancelMessage = context.getString(R.string.login_checksum_verify_cancel);
            AlertDialogHelper.showAlertDialog(context, "", string, okMessage, cancelMessage, onClickListener,
                    cancelClickListener);
        }
    }
}

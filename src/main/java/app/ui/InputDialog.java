/*
 * Shows an alert dialog whose code field is kept in capitals by a watcher. On OK it sends the
 * typed code, the fixed shop id and the device guid from shared preferences to the e-coupon
 * service. The server's message is shown as a toast, and a success is posted on the EventBus as a
 * PickECouponSuccessEvent for other screens to react to. Any error toasts a network message. The
 * holder is made in onCreateDialog and read in onClick, so the dialog must have been created
 * before its button is pressed.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.event.PickECouponSuccessEvent;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.functions.Action1;

/**
 * Asks for an e-coupon code, in capitals, and picks the coupon it names.
 */
public class InputDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private ViewHolder holder;

    public static void show(FragmentActivity activity) {
        new InputDialog().show(activity.getSupportFragmentManager(), "ecoupon_code");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.ecoupon_code_input, null);
        holder = new ViewHolder();
        holder.editText = (EditText) view.findViewById(R.id.ecoupon_code_edit);
        holder.editText.addTextChangedListener(new UpperCaseTextWatcher(holder));
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.ecoupon_enter_code).setView(view)
                .setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The application context outlives the dialog, so the toasts in the callbacks still work
        // after the dialog has closed.
        final Context context = getActivity().getApplicationContext();
        // An empty guid is sent when none has been saved.
        String guid = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", "");
        Observable<ReturnCode> pick = ShoppingApi.instance.eCouponService
                .pickECouponByCode(428, holder.editText.getText().toString(), guid).compose(new IoMainTransformer());
        pick.subscribe(new Action1<ReturnCode>() {
            @Override
            public void call(ReturnCode answer) {
                Toast.makeText(context, answer.Message, Toast.LENGTH_SHORT).show();
                // Only API0001 counts as a picked coupon; every other code shows its message and
                // posts nothing.
                if (ApiCode.API0001.toString().equals(answer.ReturnCode)) {
                    EventBus.getDefault().post(new PickECouponSuccessEvent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog's code field.
     */
    static final class ViewHolder {
        EditText editText;
    }
}

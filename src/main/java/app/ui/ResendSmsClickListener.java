/*
 * A dialog button that reaches the login screen through a LoginAnimationListener's owner field.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Retry button for the SMS step. It dismisses the dialog and resends to the owner's cell phone
 * with the same verify type.
 */
final class ResendSmsClickListener implements DialogInterface.OnClickListener {

    /**
     * Its owner holds the presenter, the phone number and the verify type that the press uses.
     */
    private LoginAnimationListener listener;

    ResendSmsClickListener(LoginAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The phone and verify type are read from the owner when the button is pressed, not when
        // the listener was made.
        this.listener.owner.loginPresenter.sendSms(this.listener.owner.cellPhone, this.listener.owner.verifyType);
    }
}

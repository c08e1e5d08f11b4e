/*
 * Closes the dialog first, then empties the checksum field reached through owner.loginHandler. The
 * pressed button index is ignored, so any button does the same.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Confirms the wrong-code message: clears the code for a new try.
 */
final class LoginConfirmClickListener implements DialogInterface.OnClickListener {
    private final LoginConfirmAnimatorListener owner;

    LoginConfirmClickListener(LoginConfirmAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.loginHandler.checksumInput.editText.setText("");
    }
}

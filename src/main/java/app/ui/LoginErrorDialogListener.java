/*
 * Sends any button press straight to the callback's onRelogin, whichever button was pressed; this
 * class does not dismiss the dialog. LoginFailedDialogListener reuses it by subclassing.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * OK on the third-party login's error message: the login starts again with the account.
 */
class LoginErrorDialogListener implements DialogInterface.OnClickListener
{
    private final ThirdPartyLoginCallback callback;

    LoginErrorDialogListener(ThirdPartyLoginCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onRelogin();
    }
}

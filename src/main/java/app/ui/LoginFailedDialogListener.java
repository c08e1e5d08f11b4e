package app.ui;

import android.content.DialogInterface;

/**
 * OK on the third-party login's failure message: the login starts again with the account.
 */
final class LoginFailedDialogListener implements DialogInterface.OnClickListener
{
    private final ThirdPartyLoginCallback callback;

    LoginFailedDialogListener(ThirdPartyLoginCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onRelogin();
    }
}

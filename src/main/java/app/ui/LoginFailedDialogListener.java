/*
 * Adds no behavior: the final onClick inherited from LoginErrorDialogListener calls onRelogin on
 * the same callback.
 */
package app.ui;

/**
 * OK on the third-party login's failure message: the login starts again with the account, as
 * after an error.
 */
final class LoginFailedDialogListener extends LoginErrorDialogListener
{
    LoginFailedDialogListener(ThirdPartyLoginCallback callback)
    {
        super(callback);
    }
}

/*
 * Routes third-party login results to the owning LoadingDialog. A received token goes to
 * handleToken unchanged, while a successful login passes the token through TokenHelper.wrapToken
 * before loginWithToken. Errors and failures each show an alert with the returned message and an
 * OK button. Only the error path also clears ApiConfig's authToken, after the alert is shown.
 */
package app.ui;

import android.content.Context;

import com.torlanix.data.model.login.LoginThirdPartyReturnCode;

public final class ThirdPartyLoginCallback implements ThirdPartyLoginHelper.Callback
{
    final LoadingDialog owner;

    ThirdPartyLoginCallback(LoadingDialog loadingDialog)
    {
        this.owner = loadingDialog;
    }

    @Override
    public final void onTokenReceived(LoginThirdPartyReturnCode returnCode)
    {
        // Relies on getData() being non-null; a return code without data throws here.
        owner.handleToken(returnCode.getData().getToken());
    }

    @Override
    public final void onLoginSuccess(LoginThirdPartyReturnCode returnCode)
    {
        String str = TokenHelper.wrapToken(returnCode.getData().getToken());
        owner.loginWithToken(str);
    }

    @Override
    public final void onLoginError(LoginThirdPartyReturnCode returnCode)
    {
        Context context = owner.context;
        String msg = returnCode.getMessage();
        LoginErrorDialogListener listener = new LoginErrorDialogListener(this);
        AlertDialogHelper.showAlertDialog(context, "", msg, context.getString(R.string.ok), "", listener, null);
        ApiConfig.getInstance().authToken = "";
    }

    @Override
    public final void onLoginFailed(LoginThirdPartyReturnCode returnCode)
    {
        Context context = owner.context;
        String msg = returnCode.getMessage();
        LoginFailedDialogListener listener = new LoginFailedDialogListener(this);
        AlertDialogHelper.showAlertDialog(context, "", msg, context.getString(R.string.ok), "", listener, null);
    }

    @Override
    public final void onRelogin()
    {
        ApiConfig apiConfig = ApiConfig.getInstance();
        String loginValue = owner.loginAccount;
        // Relogin uses the owner's loginAccount and is skipped when ApiConfig has no api client.
        if (apiConfig.apiClient != null) {
            apiConfig.apiClient.relogin(loginValue);
        }
    }
}

package app.ui;

import com.torlanix.data.model.login.LoginThirdPartyReturnCode;

/**
 * The third party's login.
 */
public final class ThirdPartyLoginHelper {
    /**
     * Told how the third party's login ended.
     */
    public interface Callback {
        void onTokenReceived(LoginThirdPartyReturnCode returnCode);

        void onLoginSuccess(LoginThirdPartyReturnCode returnCode);

        void onLoginError(LoginThirdPartyReturnCode returnCode);

        void onLoginFailed(LoginThirdPartyReturnCode returnCode);

        void onRelogin();
    }
}

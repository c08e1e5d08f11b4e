/*
 * Holds two RequestFactory implementations that turn a cell phone, a code and an app version into
 * a verification request, one for Facebook sign-in and one for a phone account.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * The code checks that register a phone for a Facebook or a third-party login.
 */
final class RegisterApis {
    /**
     * Registers the phone with the signed-in Facebook account.
     */
    static final class Social implements RequestFactory {
        @Override
        public Request createRequest(String cellPhone, String code, String appVersion) {
            // The shop id comes from ShopManager's config, and the access token from
            // FacebookLoginHelper, at the moment the request is built.
            return NotifyActionFactory.createFbConfirmVerifyCodeRequest(cellPhone, ShopManager.getConfig().shopId,
                    FacebookLoginHelper.getAccessToken(), code, appVersion);
        }
    }

    /**
     * Registers the phone as for a phone registration.
     */
    static final class Platform implements RequestFactory {
        @Override
        public Request createRequest(String cellPhone, String code, String appVersion) {
            // The three strings are passed on to a new VerifyPhoneApi unchanged.
            return new VerifyPhoneApi().createRequest(cellPhone, code, appVersion);
        }
    }
}

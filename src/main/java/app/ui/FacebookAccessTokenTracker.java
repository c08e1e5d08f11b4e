/*
 * Passes token changes to owner.loginListener, reading that field at each change; when no listener
 * is set, the change is dropped.
 */
package app.ui;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tells the helper's listener when a Facebook sign-in gives a token and when the token goes.
 */
final class FacebookAccessTokenTracker extends AccessTokenTracker {
    private final FacebookLoginHelper owner;

    FacebookAccessTokenTracker(FacebookLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        if (owner.loginListener == null) {
            return;
        }
        // Any non-null new token counts as success, including a switch from one token to another;
        // a null token means sign-out.
        if (currentAccessToken != null) {
            owner.loginListener.onLoginSuccess();
        } else {
            owner.loginListener.onLogout();
        }
    }
}

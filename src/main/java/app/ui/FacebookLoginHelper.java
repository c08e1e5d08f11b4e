/*
 * Wraps the Facebook SDK login for the app. Creating an instance makes a `CallbackManager`,
 * registers a `FacebookLoginCallback` on the shared `LoginManager`, and builds token and profile
 * trackers. Each of these holds this helper, so SDK events can reach `loginListener`. The static
 * methods start a login and read the SDK's current token, profile and login request code. The
 * activity must pass its results to `callbackManager`, matched by `getRequestCode`, for the
 * registered callback to fire.
 */
package app.ui;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

/**
 * facebook login helper
 */
public final class FacebookLoginHelper {
    /**
     * Read permissions asked for on every `logIn`.
     */
    private static List<String> READ_PERMISSIONS = Arrays.asList(new String[]{
            "public_profile", "user_friends", "email"});
    public CallbackManager callbackManager;
    /**
     * Set by the owner. It receives login, cancel, error, logout and profile-change events.
     */
    public LoginListener loginListener;
    public FacebookAccessTokenTracker tokenHolder;
    public FacebookProfileTracker profileHolder;

    /**
     * 登入Facebook
     * @param activity Activity
     */
    public static void logIn(BaseActivity activity) {
        // Logs out first, so any cached session is dropped and each call starts a fresh login with
        // the permissions above.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
    }

    /**
     * Login Callback
     */
    public interface LoginListener {

        /**
         * Login Success
         */
        void onLoginSuccess();

        /**
         * User Cancel 登入
         */
        void onLoginCancel();

        /**
         * Facebook 錯誤
         */
        void onLoginError();

        /**
         * 登出
         */
        void onLogout();

        /**
         * The Facebook profile changed.
         */
        void onProfileChanged();
    }

    public FacebookLoginHelper() {
        callbackManager = CallbackManager.Factory.create();
        // The registration is made on the `LoginManager` singleton. Each new helper therefore
        // registers its own callback with the same manager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(this));
        tokenHolder = new FacebookAccessTokenTracker(this);
        profileHolder = new FacebookProfileTracker(this);
    }

    /**
     * @return 是否已登入Facebook
     */
    public static boolean isLoggedIn() {
        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
        // With no current token the user is not logged in. A token whose string equals `s` also
        // counts as logged out.
        if (accesstoken == null) {
            return false;
        }
        String s = "";
        return !s.equals(accesstoken.getToken());
    }

    /**
     * 取得access Token
     */
    public static String getAccessToken() {
        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
        String s;
        if (accesstoken != null) {
            s = accesstoken.getToken();
        } else {
            // Returns `s` instead of null when there is no current token, so callers need no null
            // check.
            s = "";
        }
        return s;
    }

    /**
     * 取得Facebook Profile
     */
    public static Profile getProfile() {
        return Profile.getCurrentProfile();
    }

    /**
     * @return request Code
     */
    public static int getRequestCode() {
        // The request code the SDK uses for its login activity. Compare it with the code in
        // `onActivityResult` before passing results to `callbackManager`.
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }
}

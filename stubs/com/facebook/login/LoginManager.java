// Stand-in for the Facebook SDK's LoginManager: the Facebook servers cannot be reached from this
// host, so a login never signs anyone in; it is reported to the registered callback as cancelled
// (see README).
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<?> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The last callback registered is the one told about logins. */
    public synchronized void registerCallback(CallbackManager callbackManager,
            FacebookCallback<?> callback) {
        // callbackManager is ignored, unlike the Facebook SDK, where that manager holds the
        // callback and reaches it through its onActivityResult.
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Reports cancel to the registered callback, on the calling thread. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<?> target;
        synchronized (this) {
            target = callback;
        }
        if (target != null) {
            target.onCancel();
        }
    }
}

/*
 * Holds the Intent extra keys for a redirect; getRedirectActivity returns the class stored under
 * the activity key.
 */
package app.ui;

import android.content.Intent;

public final class RedirectExtras {
    public static String REDIRECT_ACTIVITY_KEY = "com.torlanix.redirect.activity";
    public static String REDIRECT_HAS_PARENT_KEY = "com.torlanix.redirect.hasparent";
    public Intent intent;

    public static Class<?> getRedirectActivity(Intent intent) {
        return (Class) intent.getExtras().get(REDIRECT_ACTIVITY_KEY);
    }
}

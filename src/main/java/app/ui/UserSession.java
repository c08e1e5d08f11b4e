/*
 * Gives one shared preferences handle per process, created lazily from the application context. It
 * also provides a helper that finds an enum constant by its name, ignoring case.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {
    private static UserSession instance = null;

    /**
     * Synchronized so that concurrent first calls build only one instance. Using the application
     * context keeps the caller's Activity out of the singleton.
     */
    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Compares toString() ignoring case, so "fixed" matches Fixed. Returns null for null input or
     * when nothing matches.
     */
    public static <T extends Enum<T>> T findEnumByName(String s, T[] enumConstants) {
        if (s == null || enumConstants == null) {
            return null;
        }
        for (T t : enumConstants) {
            if (t.toString().toLowerCase().equals(s.toLowerCase())) {
                return t;
            }
        }

        return null;
    }

    /**
     * An instance made here has a null prefs.
     */
    public UserSession() {
    }

    private UserSession(Context appContext) {
        prefs = appContext.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public SharedPreferences prefs;
}

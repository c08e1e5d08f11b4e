/*
 * Opens the app's private login preference file once, at construction. It is the same file
 * MemberPrefsStore writes to, and callers use it through the public field.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in member's preferences.
 */
public final class LoginPreference {
    public SharedPreferences sharedPreferences;

    public LoginPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("com.torlanix.login", Context.MODE_PRIVATE);
    }
}

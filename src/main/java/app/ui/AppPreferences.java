/*
 * Writes one string per call into the app's private preferences file, reached through the
 * ShopApplication singleton.
 */
package app.ui;

import android.content.Context;

/**
 * The app's shared preferences, "com.torlanix.shared.preference".
 */
public final class AppPreferences {
    public final void putString(String key, String value) {
        // apply stores the value in memory at once and writes the file in the background, so the
        // call does not block.
        ShopApplication.getInstance().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}

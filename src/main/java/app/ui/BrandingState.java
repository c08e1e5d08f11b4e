/*
 * Reads and writes one boolean flag in a private shared preference file; the flag is false until
 * it is set.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the brand menu has been seen before, kept in the app's preferences.
 */
public final class BrandingState {
    private final SharedPreferences preferences;

    public BrandingState(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public boolean isVisited() {
        return preferences.getBoolean("com.torlanix.branding.visited", false);
    }

    public void setVisited(boolean visited) {
        // apply writes to disk in the background, while isVisited on the same preferences sees the
        // new value at once.
        preferences.edit().putBoolean("com.torlanix.branding.visited", visited).apply();
    }
}

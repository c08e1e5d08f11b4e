/*
 * Wraps the default shared preferences of a context in a Prefs holder; switches read as true by
 * default and are flipped with a synchronous commit.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: push switches and the referee choices, in the default shared preferences.
 */
public final class PrefsFactory {
    public static Prefs create(Context context) {
        return new Prefs(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * The settings store.
     */
    public static final class Prefs {
        /**
         * The store passed in by create; getBoolean and toggleBoolean take their own preferences
         * argument, which need not be this one.
         */
        public final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * A switch; switches that were never set are on.
         */
        public static boolean getBoolean(String key, SharedPreferences preferences) {
            return preferences.getBoolean(key, true);
        }

        /**
         * Turns a switch over; it is written at once, so it reads back new.
         */
        public void toggleBoolean(String key, SharedPreferences preferences) {
            // A key that was never set reads as true, so its first toggle stores false; commit
            // writes on the calling thread.
            preferences.edit().putBoolean(key, !getBoolean(key, preferences)).commit();
        }
    }
}

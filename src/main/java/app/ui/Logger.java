/*
 * Writes debug and error lines to the Android log under the tag Shop, errors with their stack
 * trace.
 */
package app.ui;

import android.util.Log;

/**
 * The app's log lines.
 */
final class Logger {
    static void log(String message) {
        Log.d("Shop", message);
    }

    static void logError(String message, Throwable error) {
        Log.e("Shop", message, error);
    }
}

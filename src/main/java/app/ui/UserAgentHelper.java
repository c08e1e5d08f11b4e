/*
 * Builds a suffix of the form "(Android <release>; <model>; <package name>)" from Build and the
 * application.
 */
package app.ui;

import android.os.Build;

/**
 * The device part of the app's User-Agent.
 */
final class UserAgentHelper {
    static String buildSuffix(ShopApplication app) {
        return "(Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + app.getPackageName() + ")";
    }
}

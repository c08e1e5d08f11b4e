package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * The app's tracking calls. Google Analytics is not on this device, so nothing is sent; the
 * screen name is kept for the next hit.
 */
public final class Analytics {
    private static String screenName;

    public static void init() {
    }

    public static void init(Context context) {
    }

    public static void setScreenName(String name) {
        screenName = name;
    }

    public static String getScreenName() {
        return screenName;
    }

    public static void send() {
    }

    public static void trackEntry(Activity activity) {
    }

    public static void trackDeepLink(Uri uri) {
    }

    public static void trackAppLink(Uri uri) {
    }

    public static void trackNotification(String action, String category, String label) {
    }

    public static void trackScreen(String name) {
        screenName = name;
    }
}

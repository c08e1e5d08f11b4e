/*
 * Static helpers: a shop-id test, error dialogs built from ErrorDialogs with fixed messages, a
 * short toast, lenient integer parsing and scheme stripping of addresses.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * Small helpers about the shop the app serves.
 */
public final class AppUtils {
    /**
     * The mall itself has shop id 0; every other id is one shop's own app.
     */
    public static boolean isMainShop(int shopId) {
        return shopId == 0;
    }

    public static void showConnectionErrorDialog(Activity activity) {
        new ErrorDialogs(activity).show(R.string.network_error);
    }

    /**
     * Shows the message briefly over the screen.
     */
    public static void showMessage(Activity activity, CharSequence message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showDataErrorDialog(Activity activity) {
        new ErrorDialogs(activity).show(R.string.data_error);
    }

    /**
     * The number in the text, or 0 when the text is not one.
     */
    public static int parseInt(String text) {
        try {
            // Integer.parseInt throws NumberFormatException for null too, so "42" gives 42 while
            // null, "", " 4" or "4.0" all give 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A picture address without its scheme ("//host/path"), so callers can put "http:" before it.
     */
    public static String normalizeUrl(String url) {
        return url.replaceFirst("^[A-Za-z]+:", "");
    }
}

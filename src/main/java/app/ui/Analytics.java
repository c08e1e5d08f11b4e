/*
 * Static tracking facade with two pieces of shared state: the current screen name, set by
 * setScreenName or trackScreen and read by getScreenName, and the last event string, built by
 * trackEvent and read by getLastEvent. The other calls accept their arguments and keep nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.List;
import java.util.Map;

/**
 * The app's tracking calls. Google Analytics is not on this device, so nothing is sent; the
 * screen name is kept for the next hit.
 */
public final class Analytics {
    /**
     * Shared by every caller in the process; BaseActionBarFragment sets it to null in onStop, so
     * it is null between screens until a name is set again.
     */
    private static String screenName;
    private static String lastEvent;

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

    /**
     * Same effect as setScreenName: the name is only stored, and a later call overwrites it.
     */
    public static void trackScreen(String name) {
        screenName = name;
    }

    public static void sendEvent(String category, String action, String label) {
    }

    public static void sendScreenView() {
    }

    /**
     * Keeps the event, as category/action/label, for the next hit.
     */
    public static void trackEvent(String category, String action, String label) {
        // Java string concatenation turns null parts into "null", so trackEvent("cart", "add",
        // null) stores "cart/add/null"; each call overwrites the previous event.
        lastEvent = category + "/" + action + "/" + label;
    }

    public static String getLastEvent() {
        return lastEvent;
    }

    /**
     * The e-commerce hit of an add to cart: the sale page and the quantity, in the shop's currency
     * or the one given.
     */
    public static void report(Context context, SalePageData item, int quantity) {
    }

    public static void report(Context context, SalePageData item, int quantity, String currency) {
    }

    /**
     * Keeps the event like trackEvent; the custom dimensions go with the hit, which is not sent.
     */
    public static void sendEvent(String category, String action, String label, Map<String, String> dimensions) {
        // Delegates to trackEvent, so getLastEvent afterwards returns category/action/label
        // exactly as after trackEvent.
        trackEvent(category, action, label);
    }

    /**
     * The custom dimension indexes: the shop, the app's package and the store.
     */
    public static int getTypeDimension() {
        return 1;
    }

    public static int getAppDimension() {
        return 2;
    }

    public static int getLocationDimension() {
        return 3;
    }

    /**
     * The cart as it starts to check out, the checkout step, and a promotion's sale pages: not
     * sent.
     */
    public static void trackCheckout(ShoppingCartV4 cart) {
    }

    public static void trackCheckoutStep(Context context, ShoppingCartV4 cart) {
    }

    public static void trackPromotionSalePages(Activity activity, List<SalePageShort> salePages) {
    }
}

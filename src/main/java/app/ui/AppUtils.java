package app.ui;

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
}

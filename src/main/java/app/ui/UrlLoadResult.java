package app.ui;

/**
 * The address a fan page link resolves to.
 */
final class UrlLoadResult {
    /**
     * A web address worth opening: an http or https one.
     */
    static boolean isValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}

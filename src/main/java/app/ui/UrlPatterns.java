/*
 * Supplies the fixed path fragment used to spot Facebook's outgoing-link redirect addresses.
 */
package app.ui;

/**
 * Parts of addresses that Facebook's link redirects carry.
 */
final class UrlPatterns {
    /**
     * The path of Facebook's outgoing-link redirect.
     */
    static String getRedirectMarker() {
        return "l.php";
    }
}

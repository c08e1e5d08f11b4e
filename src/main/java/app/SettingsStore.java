/*
 * Keeps one app link in memory: setAppLinkUri replaces it, null clears it, and hasAppLink is true
 * only while a non-null link is stored.
 */
package app;

import android.net.Uri;

/**
 * Keeps the deferred app link that the welcome page found.
 */
public final class SettingsStore {
    private Uri appLinkUri;

    public final void setAppLinkUri(Uri uri) {
        appLinkUri = uri;
    }

    public final boolean hasAppLink() {
        return appLinkUri != null;
    }

    public final Uri getAppLinkUri() {
        return appLinkUri;
    }
}

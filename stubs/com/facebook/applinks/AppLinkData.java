// Stand-in for the Facebook SDK's AppLinkData: the Facebook servers cannot be reached from this
// host, so there is no deferred app link unless a test sets one with setDeferredAppLinkData
// (see README).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public final class AppLinkData {
    private static AppLinkData deferred;

    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Sets the link that the next fetchDeferredAppLinkData hands out (null for none). */
    public static synchronized void setDeferredAppLinkData(AppLinkData data) {
        deferred = data;
    }

    /**
     * Calls the handler directly, on the calling thread, with the link a test set (handed out
     * once) or with null.
     */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        AppLinkData data;
        synchronized (AppLinkData.class) {
            data = deferred;
            deferred = null;
        }
        // Runs before returning, unlike the Facebook SDK, which fetches on a background executor
        // and calls the handler from there.
        handler.onDeferredAppLinkDataFetched(data);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}

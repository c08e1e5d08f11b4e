package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * UrlBlockingWebViewClient
 *
 * This class blocks all url-loading requests when user interacts with webview.
 *
 */
final class UrlBlockingWebViewClient extends WebViewClient {
    private UrlLoadingListener listener;

    UrlBlockingWebViewClient(UrlLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Returning true for every url means the WebView never loads it, so links tapped inside never
     * navigate away.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        /* every url-loading request is blocked by returning TRUE.
         * (it means our implementation will never load this url) */

        return true;
    }
}

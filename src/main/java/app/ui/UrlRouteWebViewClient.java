/*
 * Each tapped link is logged to Crashlytics and handed to a new DefaultUrlRouter with the activity
 * from the row's link data.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;

/**
 * Routes the links tapped in an info module article's content through the app's link router.
 */
final class UrlRouteWebViewClient extends WebViewClient {
    private InfoModuleDetailAdapter.DetailViewHolder holder;
    private InfomoduleDetailData.ActivityLinkData linkData;

    UrlRouteWebViewClient(InfoModuleDetailAdapter.DetailViewHolder holder, InfomoduleDetailData.ActivityLinkData parentLinkData) {
        this.holder = holder;
        this.linkData = parentLinkData;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Crashlytics
                .log("WebView Log , Packagename:InfoModuleDetailViewHolder,Url:"
                        + url);
        DefaultUrlRouter urlRunner;
        urlRunner = new DefaultUrlRouter();
        // If routing throws, the error is logged and false is returned, so the WebView loads the
        // URL itself. Success returns true, and the WebView stays on its content.
        try {
            urlRunner.route(linkData.activity, url);
        } catch (Exception e) {
            Logger.logError("WebView route failed: " + url, e);
            return false;
        }
        return true;
    }

}

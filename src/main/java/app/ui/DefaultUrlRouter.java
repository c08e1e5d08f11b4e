package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Opens a link tapped in the app's embedded web content: a YouTube link plays, a link to the
 * shop's own pages goes to Home, a web page opens in the app, anything else goes to the app that
 * handles it.
 */
final class DefaultUrlRouter {
    void route(FragmentActivity activity, String url) {
        VideoUrlUtil.VideoUrlChecker checker = new VideoUrlUtil.VideoUrlChecker();
        if (checker.isVideoUrl(url)) {
            activity.startActivity(new Intent(activity, YouTubeVideoActivity.class).putExtra("videoName", checker.extractVideoName(url)));
        } else if (NotifyActionFactory.isRefLink(url, false)) {
            activity.startActivity(new Intent(activity, HomeActivity.class).setData(Uri.parse(url)));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
            redirector.arguments = new Bundle();
            redirector.arguments.putString("com.torlanix.extra.url", url);
            redirector.start(activity);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

/*
 * Sends one URL to one of four places. The checks run in order and the first match wins, so a link
 * that is both a video link and a valid web address plays as a video.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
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
        } else if (UrlLoadResult.isValid(url)) {
            WebFragment.open(activity, url);
        } else {
            // A link that none of the checks accept is handed to the system as a plain view
            // intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

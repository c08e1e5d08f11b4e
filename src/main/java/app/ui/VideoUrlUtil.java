/*
 * Recognises YouTube links and derives the video name and the thumbnail address from them. The
 * extractors make no host check of their own; only isVideoUrl looks at the host.
 */
package app.ui;

import android.net.Uri;

/**
 * Tells YouTube video links apart and takes the video's name from them.
 */
final class VideoUrlUtil {
    static final class VideoUrlChecker {
        /**
         * A youtube.com watch link or a youtu.be link.
         */
        boolean isVideoUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            // A URL without a host, such as a relative path, gets an empty host, so the checks
            // below never see null.
            String host = uri.getHost() == null ? "" : uri.getHost();
            // endsWith also accepts m.youtube.com or any other host ending in youtube.com. A
            // youtu.be link passes whether or not it has a path.
            return (host.endsWith("youtube.com") && uri.getQueryParameter("v") != null) || host.equals("youtu.be");
        }

        /**
         * The video's name: the "v" value of a watch link, or the path of a youtu.be link.
         */
        String extractVideoName(String url) {
            Uri uri = Uri.parse(url);
            String name = uri.getQueryParameter("v");
            return name != null ? name : uri.getLastPathSegment();
        }

        /**
         * The address of the video's YouTube thumbnail picture.
         */
        String getThumbnailUrl(String url) {
            return "https://img.youtube.com/vi/" + extractVideoName(url) + "/0.jpg";
        }
    }
}

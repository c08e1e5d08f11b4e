/*
 * Static helpers that each build one intent from the given text and start it from the given
 * activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the apps that a text is shared through: LINE, the SMS app and the e-mail app.
 */
final class IntentUtils {
    /**
     * LINE's share link: it opens LINE when installed, else LINE's web page in the browser.
     */
    static void shareViaLine(Activity activity, String text) {
        // Uri.encode escapes the text so spaces, line breaks and symbols survive as one query
        // part.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/msg/text/?" + Uri.encode(text))));
    }

    static void shareViaSms(Activity activity, String text) {
        // smsto: with no number lets the user pick the recipient; the text travels in the sms_body
        // extra.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
    }

    static void shareViaEmail(Activity activity, String title, String content, String url) {
        // mailto: limits the handlers to mail apps; the url is appended on its own line after the
        // content.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content + "\n" + url));
    }
}

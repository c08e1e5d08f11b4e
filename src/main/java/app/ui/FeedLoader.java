/*
 * Scans a TextView's text for web URLs and covers each match with a ClickableSpan. A tap on a span
 * passes the matched string to the callback, and the view is switched to link movement so those
 * taps are delivered.
 */
package app.ui;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Makes the web links in a post's text tappable; a tap hands the link to the callback.
 */
final class FeedLoader {
    interface Callback {
        void onLinkClicked(String link);
    }

    static void linkify(TextView view, final Callback callback) {
        // The text is copied into a SpannableString so that spans can be set on it before it is
        // written back.
        SpannableString text = new SpannableString(view.getText());
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            final String link = matcher.group();
            // Each match gets its own span, and the final local link captures that match's text
            // for the tap.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onLinkClicked(link);
                }
            }, matcher.start(), matcher.end(), 0);
        }
        view.setText(text);
        // Without LinkMovementMethod, a TextView does not route taps to ClickableSpans, and
        // onClick would never fire.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

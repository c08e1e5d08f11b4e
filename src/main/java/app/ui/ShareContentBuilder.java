/*
 * Collects an optional title, an optional description and a link in contentBuilder, then share()
 * turns them into a plain-text send intent shown through the chooser. Callers fill contentBuilder
 * first and call share() last. The activity is read once at construction, so the Fragment
 * constructor needs a fragment that is already attached.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Shares a post's or a page's title, text and link through the system's share sheet.
 */
final class ShareContentBuilder {
    final ContentBuilder contentBuilder = new ContentBuilder();
    private final Activity activity;

    ShareContentBuilder(Fragment fragment) {
        this(fragment.getActivity());
    }

    ShareContentBuilder(Activity activity) {
        this.activity = activity;
    }

    void share() {
        // With no description the text is the link alone; otherwise it is the description, a space
        // and the link. A null url prints as "null".
        String text = contentBuilder.description == null ? String.valueOf(contentBuilder.url) : contentBuilder.description + " " + contentBuilder.url;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (contentBuilder.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, contentBuilder.title);
        }
        // A null chooser title leaves the system's own heading.
        activity.startActivity(Intent.createChooser(send, null));
    }

    /**
     * The title, text and link to share.
     */
    static final class ContentBuilder {
        private String title;
        private String description;
        private Uri url;

        void setContentTitle(String title) {
            this.title = title;
        }

        void setContentDescription(String description) {
            this.description = description;
        }

        void setContentUrl(Uri url) {
            this.url = url;
        }
    }
}

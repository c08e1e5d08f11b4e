package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Shares a fan page post's text and link through the system's share sheet.
 */
final class ShareContentBuilder {
    final ContentBuilder contentBuilder = new ContentBuilder();
    private final Fragment fragment;

    ShareContentBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    void share() {
        String text = contentBuilder.description == null ? String.valueOf(contentBuilder.url) : contentBuilder.description + " " + contentBuilder.url;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        fragment.startActivity(Intent.createChooser(send, null));
    }

    /**
     * The text and link to share.
     */
    static final class ContentBuilder {
        private String description;
        private Uri url;

        void setContentDescription(String description) {
            this.description = description;
        }

        void setContentUrl(Uri url) {
            this.url = url;
        }
    }
}

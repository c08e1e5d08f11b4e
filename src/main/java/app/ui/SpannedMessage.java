/*
 * Prepends plain text to a built piece; SpannableStringBuilder.append copies the piece's spans, so
 * its styling survives.
 */
package app.ui;

import android.text.SpannableStringBuilder;

/**
 * Plain text followed by a styled piece.
 */
public class SpannedMessage extends Spannable {
    private final String text;
    private final Spannable piece;

    public SpannedMessage(String text, Spannable piece) {
        this.text = text;
        this.piece = piece;
    }

    @Override
    public CharSequence build() {
        return new SpannableStringBuilder(text).append(piece.build());
    }
}

/*
 * Leaf of the span building: build returns the stored string as it is, with no styling added.
 */
package app.ui;

/**
 * Unstyled text, the innermost piece that the span classes wrap.
 */
public class PlainText extends Spannable {
    private final String text;

    public PlainText(String text) {
        this.text = text;
    }

    @Override
    public CharSequence build() {
        return text;
    }
}

/*
 * Decorator over another Spannable: builds the inner text, copies it into a SpannableString and
 * covers all of it with an AbsoluteSizeSpan.
 */
package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Sets the size, in dp, of the whole of the text it wraps.
 */
public class SizeSpan extends Spannable {
    private final Spannable inner;
    private final int size;

    public SizeSpan(Spannable inner, int size) {
        this.inner = inner;
        this.size = size;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        // true makes size a dip value; exclusive bounds stop the span spreading to text later
        // inserted at either end.
        text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}

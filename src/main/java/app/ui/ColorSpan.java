/*
 * Decorates another Spannable: build asks the inner one for its text and wraps that in a
 * SpannableString.
 */
package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the whole of the text it wraps.
 */
public class ColorSpan extends Spannable {
    private final Spannable inner;
    private final int color;

    public ColorSpan(Spannable inner, int color) {
        this.inner = inner;
        this.color = color;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        // The span runs from 0 to the length and is exclusive at both ends, so text later inserted
        // at either edge does not take the colour.
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}

package app.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Makes the whole of the text it wraps bold.
 */
public class BoldSpan extends Spannable {
    private final Spannable inner;

    public BoldSpan(Spannable inner) {
        this.inner = inner;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}

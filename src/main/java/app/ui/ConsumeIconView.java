/*
 * Builds its two children in code instead of inflating them: the icon is added first, then the
 * text, in LinearLayout's default horizontal order unless attrs set otherwise.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A consumption record's row: an icon for where it was made, then the shop and amount.
 */
public final class ConsumeIconView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public ConsumeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
    }

    /**
     * Takes a drawable resource id; the caller picks the icon for the record.
     */
    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Shows the text as given; the caller formats shop and amount into it.
     */
    public void setShopConsume(String text) {
        textView.setText(text);
    }
}

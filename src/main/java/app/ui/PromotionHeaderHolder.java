/*
 * Holder of the header row; bind does nothing, because the header text is fixed by its layout and
 * its item carries no data.
 */
package app.ui;

import android.widget.TextView;

/**
 * The header over the promotion's sale pages; its text comes from its layout.
 */
final class PromotionHeaderHolder extends PromotionBaseHolder {
    PromotionHeaderHolder(TextView view) {
        super(view);
    }

    @Override
    public void bind(Object value) {
    }
}

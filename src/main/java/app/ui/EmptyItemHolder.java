/*
 * bind ignores its value, because the spacer shows nothing that depends on data.
 */
package app.ui;

import android.view.View;

/**
 * The spacer under the promotion's summary.
 */
final class EmptyItemHolder extends PromotionBaseHolder {
    EmptyItemHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Object value) {
    }
}

package app.ui;

import android.widget.TextView;

/**
 * Footer holder whose bind leaves the TextView exactly as its layout supplies it.
 */
final class ReachQtyFooterHolder extends PromotionBaseHolder {
    private ShoppingCartAdapter adapter;

    ReachQtyFooterHolder(ShoppingCartAdapter adapter, TextView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object value) {
    }
}

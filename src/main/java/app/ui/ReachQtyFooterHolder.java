/*
 * Holder for a footer TextView whose bind sets nothing, so the view keeps whatever its layout
 * shows.
 */
package app.ui;

import android.widget.TextView;

final class ReachQtyFooterHolder extends PromotionBaseHolder {
    private ReachQtyPromotionAdapter adapter;

    ReachQtyFooterHolder(ReachQtyPromotionAdapter adapter, TextView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object value) {
    }
}

/*
 * Gives sale page rows one of the grid's two spans, so they sit two to a row, and gives every
 * other row the full width of both.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

final class PromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private ReachQtyPromotionFragment fragment;

    PromotionSpanSizeLookup(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        if (this.fragment.items.get(position) instanceof SalePageItem) {
            return 1;
        }
        return 2;
    }
}

/*
 * Gives each PointCellItem one grid column; every other item spans 5 columns, a full row.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * The point grid's spans: a point cell takes one of the five columns, the period header and the
 * member's points a whole row.
 */
final class GiftSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final RewardPointGiftFragment fragment;

    GiftSpanSizeLookup(RewardPointGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The width of 5 equals the grid's span count, so a non-cell item fills a whole row.
        return fragment.items.get(position) instanceof PointCellItem ? 1 : 5;
    }
}

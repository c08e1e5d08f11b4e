/*
 * Appends one fetched page of sale pages to the fragment's items as SalePageItem entries and
 * refreshes its adapter; a null detail or a null list adds nothing.
 */
package app.ui;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;

import rx.functions.Action1;

/**
 * Adds a further page of the promotion's sale pages to its page.
 */
final class PromotionLoadCallback implements Action1<Object> {
    private final ReachQtyPromotionFragment fragment;

    PromotionLoadCallback(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object value) {
        PromotionDetail detail = (PromotionDetail) value;
        if (detail == null || detail.TargetSalePageList == null) {
            return;
        }
        for (SalePageShort salePage : detail.TargetSalePageList) {
            fragment.items.add(new SalePageItem(salePage));
        }
        // One refresh after the whole page is appended, not one per item.
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Builds the page from the first promotion detail page once the cart is parsed. Rows go in a fixed
 * order: the summary wrapper and its spacer when the wrapper finds a promotion, then the info row,
 * a header and one row per sale page. The list is then handed to the adapter, and the sale pages
 * are reported to Analytics.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;

import rx.functions.Action1;

final class PromotionDetailLoadAction implements Action1 {
    private ReachQtyPromotionFragment fragment;

    PromotionDetailLoadAction(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object value) {
        PromotionDetail detail = (PromotionDetail) value;
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);

            if (detail == null || detail.TargetSalePageList == null || detail.TargetSalePageList.size() == 0) {
                // Nothing is added, so the adapter stays empty and the next onResume runs the full
                // first load again.
                return;
            }

            // Add reach qty item.
            ReachQtyPromotionWrapper wrapper = new ReachQtyPromotionWrapper(this.fragment.promotionId, this.fragment.cart2);
            if (wrapper.promotion != null) {
                this.fragment.items.add(wrapper);
                this.fragment.items.add(new EmptyItem());
            }

            // Add promotion information item.
            this.fragment.items.add(new PromotionInfoItem(detail));

            // Add all sale pages.
            if (detail.TargetSalePageList != null && detail.TargetSalePageList.size() > 0) {
                this.fragment.items.add(new PromotionHeaderItem());

                // Add sale page items.
                for (SalePageShort sp : detail.TargetSalePageList) {
                    this.fragment.items.add(new SalePageItem(sp));
                }
            }

            // The adapter gets the fragment's own list, not a copy, so bindCart, the API5004
            // removal and onLoadMore's count all work on what is shown.
            this.fragment.adapter.items = this.fragment.items;
            this.fragment.adapter.notifyDataSetChanged();
            Analytics.trackPromotionSalePages(this.fragment.getActivity(), detail.TargetSalePageList);
        }
    }
}

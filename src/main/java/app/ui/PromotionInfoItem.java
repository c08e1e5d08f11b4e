/*
 * Wraps the promotion's detail as a list entry and hands the same detail object back from getItem,
 * for a holder to bind.
 */
package app.ui;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * The promotion's card on its page.
 */
final class PromotionInfoItem implements CartItem2 {
    private final PromotionDetail detail;

    PromotionInfoItem(PromotionDetail detail) {
        this.detail = detail;
    }

    @Override
    public Object getItem() {
        return detail;
    }
}

/*
 * Row model for a promotion entry. A null promotion is allowed and marks the more-promotions row.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.PromotionList;

/**
 * A promotion row of the cart; without a promotion, the row that opens more promotions.
 */
final class CartPromotionItem implements CartListItem {
    final PromotionList promotion;

    CartPromotionItem(PromotionList promotion) {
        this.promotion = promotion;
    }

    @Override
    public int getItemType() {
        // Every promotion row returns this same fixed type, so all of them share one holder kind.
        return 10017;
    }

    @Override
    public int getDividerHeight() {
        // One dp of space above each promotion row, converted to pixels by CartDataWrapper.dp.
        return CartDataWrapper.dp(1);
    }
}

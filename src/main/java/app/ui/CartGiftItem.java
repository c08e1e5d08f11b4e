/*
 * A cart row of view type 10010, which CartAdapter draws with CartGiftHolder; it wraps one gift
 * and is spaced 1 dp.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;

/**
 * A free gift row of the cart.
 */
final class CartGiftItem implements CartListItem {
    final SalePageGiftList gift;

    CartGiftItem(SalePageGiftList gift) {
        this.gift = gift;
    }

    @Override
    public int getItemType() {
        return 10010;
    }

    @Override
    public int getDividerHeight() {
        return CartDataWrapper.dp(1);
    }
}

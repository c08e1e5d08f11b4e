/*
 * Cart list item built with the list's own picture URL; getItemType returns a fixed value for this
 * kind of item.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;

/**
 * A sold-out sale page of the cart.
 */
final class SoldOutCartItem extends SalePageListItem {
    SoldOutCartItem(SalePageList list, int spacing) {
        super(list, list.getPicUrl(), spacing);
    }

    @Override
    public int getItemType() {
        return 10004;
    }
}

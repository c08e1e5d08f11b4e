/*
 * Cart list row that carries the whole ShoppingCartData for the checkout summary section, with
 * view type 10015.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

public final class ShoppingCartSummaryItem implements CartListItem {

    public ShoppingCartData data;

    private int position;

    private int viewType;

    public ShoppingCartSummaryItem(ShoppingCartData data, int position) {
        this.data = data;
        this.position = position;
        this.viewType = 10015;
    }

    @Override public int getItemType() {
        return viewType;
    }

    @Override public int getDividerHeight() {
        // Returns the position passed to the constructor, not a measured pixel height.
        return position;
    }
}

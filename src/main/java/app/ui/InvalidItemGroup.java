/*
 * A cart row that keeps the list of items it stands for, with its own view type and a 14 dp gap
 * converted to pixels by CartDataWrapper.
 */
package app.ui;

import java.util.List;

/**
 * The header of the cart's sold-out sale pages, whose button clears them all.
 */
final class InvalidItemGroup implements CartListItem {
    final List<CartItem> items;

    InvalidItemGroup(List<CartItem> items) {
        this.items = items;
    }

    @Override
    public int getItemType() {
        return 10008;
    }

    @Override
    public int getDividerHeight() {
        return CartDataWrapper.dp(14);
    }
}

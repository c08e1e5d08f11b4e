/*
 * A cart list row of view type 10009, which CartAdapter draws as a group header spaced 14 dp. Its
 * delete button leads to confirmDeleteBonusItems with these items.
 */
package app.ui;

import java.util.List;

/**
 * The header of a promotion's bonus sale pages, whose button removes them all.
 */
final class BonusItemGroup implements CartListItem {
    final List<CartItem> items;

    BonusItemGroup(List<CartItem> items) {
        this.items = items;
    }

    @Override
    public int getItemType() {
        return 10009;
    }

    @Override
    public int getDividerHeight() {
        return CartDataWrapper.dp(14);
    }
}

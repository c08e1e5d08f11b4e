/*
 * A cart list row that reports item type 10005 and a divider of 14 dp, converted to pixels by
 * CartDataWrapper.dp.
 */
package app.ui;

/**
 * The header over the cart's frozen sale pages.
 */
final class FrozenHeaderItem implements CartListItem {
    @Override
    public int getItemType() {
        return 10005;
    }

    @Override
    public int getDividerHeight() {
        return CartDataWrapper.dp(14);
    }
}

/*
 * A cart list row with no data of its own: item type 10006 and a 14 dp divider through
 * CartDataWrapper.dp.
 */
package app.ui;

/**
 * The header over the cart's refrigerated sale pages.
 */
final class RefrigeratedHeaderItem implements CartListItem {
    @Override
    public int getItemType() {
        return 10006;
    }

    @Override
    public int getDividerHeight() {
        return CartDataWrapper.dp(14);
    }
}

/*
 * Applies the new order in a fixed sequence: query, button label, panel toggle, then refresh, so
 * the refresh searches with the order already set.
 */
package app.ui;

/**
 * An order was picked: the order button shows it, its panel closes and the search starts again in
 * that order.
 */
final class OrderListener implements FilterChangeListener {
    private final SalePageSearchFragment fragment;

    OrderListener(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterChanged(SalePageOrderBy orderBy) {
        fragment.searchQueryHelper.setOrderBy(orderBy);
        // The label is the array entry at the order's ordinal, so search_priority_items must list
        // its texts in SalePageOrderBy's order. For example, ordinal 2 takes the third text.
        fragment.orderButton.setText(fragment.getResources().getStringArray(R.array.search_priority_items)[orderBy.ordinal()]);
        fragment.orderView.toggle();
        fragment.onRefresh();
    }
}

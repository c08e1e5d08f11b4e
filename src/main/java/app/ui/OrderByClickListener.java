/*
 * Flips the search bar between VISIBLE and GONE. An INVISIBLE bar counts as not visible, so a
 * click makes it visible.
 */
package app.ui;

import android.view.View;

/**
 * The sort button opens or closes the panel of sort orders.
 */
final class OrderByClickListener implements View.OnClickListener {
    private final CategorySalePageListFragment fragment;

    OrderByClickListener(CategorySalePageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SearchBarView bar = fragment.searchBar;
        bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

/*
 * A click handler holding the search fragment; it works only on filterView and orderView.
 */
package app.ui;

import android.view.View;

/**
 * The order button opens or closes the order panel, closing the filter panel.
 */
final class OrderButtonClickListener implements View.OnClickListener {
    private final SalePageSearchFragment fragment;

    OrderButtonClickListener(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The filter panel is toggled only when it is visible, which closes it without ever
        // opening it. The order panel is then toggled either way.
        if (fragment.filterView.getVisibility() == View.VISIBLE) {
            fragment.filterView.toggle();
        }
        fragment.orderView.toggle();
    }
}

/*
 * Toggles the fragment's filter panel; if the order panel is visible, it is toggled first so that
 * the two panels never show together.
 */
package app.ui;

import android.view.View;

/**
 * The filter button opens or closes the filter panel, closing the order panel.
 */
final class FilterButtonClickListener implements View.OnClickListener {
    private final SalePageSearchFragment fragment;

    FilterButtonClickListener(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.orderView.getVisibility() == View.VISIBLE) {
            fragment.orderView.toggle();
        }
        fragment.filterView.toggle();
    }
}

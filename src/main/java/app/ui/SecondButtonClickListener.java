package app.ui;

import android.view.View;

/**
 * The order button opens or closes the order panel, closing the filter panel.
 */
final class SecondButtonClickListener implements View.OnClickListener {
    private final SalePageSearchFragment fragment;

    SecondButtonClickListener(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.filterView.getVisibility() == View.VISIBLE) {
            fragment.filterView.toggle();
        }
        fragment.orderView.toggle();
    }
}

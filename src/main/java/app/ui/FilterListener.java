/*
 * Applies the filters by toggling the filter panel, which is open when its OK button is pressed,
 * and then refreshing the fragment's search.
 */
package app.ui;

/**
 * The filters were applied: their panel closes and the search starts again with them.
 */
final class FilterListener implements FilterView.SubmitListener {
    private final SalePageSearchFragment fragment;

    FilterListener(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSubmit() {
        fragment.filterView.toggle();
        fragment.onRefresh();
    }
}

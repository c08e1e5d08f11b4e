/*
 * On each toggle of a search field panel, moves the panel down by the position given at
 * construction and marks the fragment's filter button as selected while the panel is shown.
 */
package app.ui;

/**
 * The filter panel opens at the given place under the tab bar, its button marked while it is
 * open.
 */
final class FilterFieldCallback implements SearchFieldHolder.Callback {
    private final SalePageSearchFragment fragment;
    private final int position;

    FilterFieldCallback(SalePageSearchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onToggle(SearchFieldHolder holder, boolean shown) {
        // The offset is set again on every toggle, whether the panel opens or closes.
        holder.setTranslationY(position);
        fragment.filterButton.setSelected(shown);
    }
}

/*
 * On every toggle, opening or closing, sets the panel's Y translation to the fixed position and
 * makes the order button's selected state match shown.
 */
package app.ui;

/**
 * The order panel opens at the given place under the tab bar, its button marked while it is open.
 */
final class OrderFieldCallback implements SearchFieldHolder.Callback {
    private final SalePageSearchFragment fragment;
    private final int position;

    OrderFieldCallback(SalePageSearchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onToggle(SearchFieldHolder holder, boolean shown) {
        holder.setTranslationY(position);
        fragment.orderButton.setSelected(shown);
    }
}

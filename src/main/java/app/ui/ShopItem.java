/*
 * Pairs a home row with a string type name. ShopIntroAdapter reads row both for its data and for
 * its numeric view type, while getViewType returns the separate string.
 */
package app.ui;

/**
 * One item of the theme home list: the home row it shows and its view type, the theme component
 * it comes from ("SpBanner", ..., or "SectionHeader_" and the component for a section header).
 */
public final class ShopItem {
    final ItemData row;
    private final String viewType;

    public ShopItem(ItemData row, String viewType) {
        this.row = row;
        this.viewType = viewType;
    }

    public String getViewType() {
        return viewType;
    }
}

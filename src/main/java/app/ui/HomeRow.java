/*
 * Pairs a display item with a fixed view type for the home list. The adapter chooses a holder by
 * getViewType and binds it with getDisplayItem; neither value changes after construction.
 */
package app.ui;

/**
 * One row of the home list: the display item it shows and its view type, which picks the row's
 * holder in HomeRecyclerAdapter (1004 carousel, 1005 theme ad, 1006 product ad, 1007 hot-spot ad,
 * 1008 hot-spot text, 1009 info module, 1010 ranking, 1011 sale page, 1012 coupons and promotions,
 * 1013 to 1015 section headers).
 */
public final class HomeRow implements ItemData {
    private final DisplayItem item;
    private final int viewType;

    public HomeRow(DisplayItem item, int viewType) {
        this.item = item;
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public DisplayItem getDisplayItem() {
        return item;
    }
}

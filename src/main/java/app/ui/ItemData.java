/*
 * Implementations pair a row's view type with the item bound to that row.
 */
package app.ui;

/**
 * One row of a {@link BaseRecyclerAdapter}: its view type and the display item it shows.
 */
public interface ItemData {
    int getViewType();

    DisplayItem getDisplayItem();
}

package app.ui;

/**
 * Callback for a tapped row, given its view type and display item.
 */
public interface OnItemClickListener {

    void onItemClick(int viewType, DisplayItem data);
}

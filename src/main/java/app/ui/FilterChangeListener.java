/*
 * A one-method callback that receives the SalePageOrderBy the user chose.
 */
package app.ui;

/**
 * Told when the user picks a sort order for a list.
 */
public interface FilterChangeListener {
    void onFilterChanged(SalePageOrderBy orderBy);
}

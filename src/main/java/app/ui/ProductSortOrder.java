/*
 * Enumerates four product sort orders, from the default to price-based orderings.
 */
package app.ui;

public enum ProductSortOrder {
    defaultOrder, newest, priceHtoL, priceLtoH
}

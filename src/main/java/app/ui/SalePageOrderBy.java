package app.ui;

/**
 * The server's sale page orders, in the order of ProductSortOrder: default, newest, price high
 * to low, price low to high.
 */
public enum SalePageOrderBy {
    c, n, h, l
}

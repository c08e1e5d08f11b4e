package app.ui;

/**
 * The sale states of a sale page, as the server names them.
 */
public enum SalePageStatus {
    Normal,
    SoldOut,
    NoStart,
    IsClosed,
    UnListing
}

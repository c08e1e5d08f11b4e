/*
 * Lists the category kinds a sale page can be opened from; Shop is the only one.
 */
package app.ui;

/**
 * The kind of category a sale page is opened from.
 */
public enum CategoryType {
    Shop
}

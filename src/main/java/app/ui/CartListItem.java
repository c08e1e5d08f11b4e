/*
 * Contract that every cart row model implements, so that the adapter can pick a holder and space
 * the rows.
 */
package app.ui;

/**
 * A row of the cart list: its type, which picks its holder, and the space above it in pixels.
 */
public interface CartListItem {
    int getItemType();

    int getDividerHeight();
}

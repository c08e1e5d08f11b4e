/*
 * Implemented by a screen's menu host. Callers refresh the badge or pass two flags to
 * hideCartItems.
 */
package app.ui;

/**
 * A screen's options menu: the cart badge and the cart items.
 */
public interface MenuModel {
    void updateBadge();

    void hideCartItems(boolean cartFlag, boolean secondaryFlag);
}

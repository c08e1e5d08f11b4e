/*
 * Host contract for the cart screen; login and refresh report back only through the callback
 * passed in, not through a return value.
 */
package app.ui;

/**
 * The cart screen's host: logs the member in, loads the cart again for it, and drops the
 * callbacks it holds when the screen stops.
 */
interface ShoppingCartHost {
    void login(CartLoginCallback callback);

    void refresh(ApiCallback callback);

    void release();
}

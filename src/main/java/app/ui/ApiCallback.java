/*
 * A single-method callback through which a caller receives the cart parsed from a server answer.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Receives a cart that the server answered.
 */
interface ApiCallback {
    void onResult(ShoppingCartV4 cart);
}

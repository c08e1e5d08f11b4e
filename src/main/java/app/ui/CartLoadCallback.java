/*
 * Callback for a cart load that redraws only a resumed fragment. It ignores the cart passed in,
 * and the fragment shows its stored copy instead.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Shows a cart the server answered, if the cart screen is showing; otherwise its next resume
 * shows it.
 */
final class CartLoadCallback implements ApiCallback {
    private final ShoppingCartFragment fragment;

    CartLoadCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ShoppingCartV4 cart) {
        // A fragment that is not resumed does nothing here.
        if (fragment.isResumed()) {
            fragment.showStoredCart();
        }
    }
}

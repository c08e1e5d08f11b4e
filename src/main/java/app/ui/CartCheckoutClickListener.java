/*
 * Checkout button handler that reads the fragment's current cart and stops silently unless the
 * cart has data, is payable and is within the shipping limit. Only after that does it check the
 * login, so a non-member is asked to log in only for a cart that could be checked out.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * The checkout button: a cart with something to pay and under the shipping limit goes to checkout,
 * after a login when no member is logged in.
 */
final class CartCheckoutClickListener implements View.OnClickListener {
    private final ShoppingCartFragment fragment;

    CartCheckoutClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShoppingCartV4 cart = fragment.shoppingCart;
        if (cart == null || cart.getShoppingCartData() == null || !fragment.isPayable(cart) || fragment.isOverShippingLimit(cart)) {
            return;
        }
        if (!CartDataStore.isLoggedIn()) {
            fragment.requestLogin();
            return;
        }
        fragment.startCheckout(cart);
    }
}

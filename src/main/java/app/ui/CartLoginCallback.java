/*
 * Routes the result of a login flow back into the cart fragment. It does nothing once the fragment
 * is no longer added to an activity.
 */
package app.ui;

/**
 * The end of the login the cart screen asked for: once logged in the cart loads again, otherwise
 * the stored cart shows.
 */
final class CartLoginCallback {
    private final ShoppingCartFragment fragment;

    CartLoginCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    void onLoginFinished(boolean loggedIn) {
        // The login result can arrive after the fragment has left its activity. That case is
        // dropped.
        if (!fragment.isAdded()) {
            return;
        }
        if (loggedIn) {
            fragment.reloadCart();
        } else {
            fragment.showStoredCart();
        }
    }
}

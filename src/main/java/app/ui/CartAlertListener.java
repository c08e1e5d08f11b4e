/*
 * Dialog button handler that ignores which button was pressed and asks the ShoppingCartFragment
 * given at construction to reload the cart.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * The OK button of a cart message that asks to look again: loads the cart again.
 */
final class CartAlertListener implements DialogInterface.OnClickListener {
    private final ShoppingCartFragment fragment;

    CartAlertListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.reloadCart();
    }
}

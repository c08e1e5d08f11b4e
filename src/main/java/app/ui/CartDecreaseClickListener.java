/*
 * Decrease button handler that sends its fixed item to the adapter's action listener. The listener
 * is read at click time, so one set after construction is still used.
 */
package app.ui;

import android.view.View;

/**
 * Forwards the click to the adapter's action listener.
 */

final class CartDecreaseClickListener implements View.OnClickListener {
    private CartAdapter adapter;
    private CartSalePageItem item;

    CartDecreaseClickListener(CartAdapter adapter, CartSalePageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // adapter.actionListener must be set before any click; the item is fixed at
        // construction.
        adapter.actionListener.onDecreaseQuantity(item);
    }
}

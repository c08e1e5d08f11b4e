/*
 * Click listener tied to one adapter and one item that reports the item to onSalePageClick.
 * CartItemHolder shares one instance between the picture and the title.
 */
package app.ui;

import android.view.View;

/**
 * Forwards the click to the adapter's action listener.
 */
final class CartSalePageClickListener implements View.OnClickListener {
    private CartAdapter adapter;
    private CartSalePageItem item;

    CartSalePageClickListener(CartAdapter adapter, CartSalePageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.actionListener.onSalePageClick(item);
    }
}

package app.ui;

import android.view.View;

/**
 * Forwards the click to the adapter's action listener.
 */

final class CartPromotionClickListener implements View.OnClickListener {
    private CartAdapter adapter;
    private CartSalePageItem promotion;

    CartPromotionClickListener(CartAdapter adapter, CartSalePageItem promotion) {
        this.adapter = adapter;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        // adapter.actionListener must be set before any click; the promotion is fixed at
        // construction.
        adapter.actionListener.onDecreaseQuantity(promotion);
    }
}

package app.ui;

import android.view.View;

/**
 * Forwards the click to the adapter's action listener.
 */
final class CartPromotionRemoveListener implements View.OnClickListener {
    private CartAdapter adapter;
    private CartSalePageItem promotion;

    CartPromotionRemoveListener(CartAdapter adapter, CartSalePageItem promotion) {
        this.adapter = adapter;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        adapter.actionListener.onSalePageClick(promotion);
    }
}

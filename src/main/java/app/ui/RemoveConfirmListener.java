/*
 * When the user confirms the remove dialog, this shows the fragment's loading view, logs the click
 * and sends a cart remove request with the item's sale page and SKU ids. The request goes through
 * IoMainTransformer. Its result goes to a CartRemoveSubscriber, which is given a
 * CartRemoveCallback for the same item and type code. The subscription is added to the fragment's
 * subscriptions.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Removes the item from the cart once the user confirms.
 */
public final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    private ShoppingCartFragment fragment;

    private CartItem           item;
    /**
     * The item type code, passed on to CartRemoveCallback.
     */
    private int                code;

    RemoveConfirmListener(ShoppingCartFragment fragment, CartItem item, int code) {
        this.fragment = fragment;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.loadingView.setVisibility(View.VISIBLE);

        Analytics.trackEvent(this.fragment.getString(R.string.ga_gtm_click),
                this.fragment.getString(R.string.ga_gtm_cart),
                this.fragment.getString(R.string.ga_gtm_item_r));

        CartRemoveCallback removeCallback = new CartRemoveCallback(fragment, item, code);

        int salePageId = item.getSalePageId();
        int skuId = item.getSaleProductSkuId();
        int skuId2 = item.getSkuId();

        // Remove the item from cart
        this.fragment.subscriptions.add(ShoppingApi.instance.webApiService.getShoppingCartRemoveItem(428, salePageId, skuId, skuId2)
                .compose(new IoMainTransformer())
                .subscribe(new CartRemoveSubscriber(fragment, removeCallback)));
    }
}

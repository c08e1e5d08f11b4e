/*
 * Sends the cart's sold-out sale pages to the server in one request. onClick builds the request
 * body from the loaded cart, and the four RequestListener callbacks all end in reload, which
 * refreshes the cart only while the fragment is still added.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;

/**
 * The clear-sold-out dialog's button: moves the cart's sold-out sale pages to the favourites, then
 * loads the cart again (also after a failure, which may have moved some).
 */
final class RemoveSoldOutClickListener implements DialogInterface.OnClickListener, RequestManager.RequestListener {
    private final ShoppingCartFragment fragment;

    RemoveSoldOutClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the sold-out list of this new cart is filled; an empty sold-out list still sends a
        // request with no pages.
        ShoppingCartV3 soldOut = new ShoppingCartV3();
        // The fragment's cart must already be loaded, since the data is read straight from
        // cartWrapper.shoppingCart.
        for (SalePageList salePage : fragment.cartWrapper.shoppingCart.getShoppingCartData().getSoldoutSalePageList()) {
            ShoppingCartSalePageV3 item = new ShoppingCartSalePageV3();
            // The id is narrowed to int with intValue, so it must fit in an int.
            item.SalePageId = salePage.getSalePageId().intValue();
            item.SaleProductSKUId = salePage.getSaleProductSKUId();
            item.SalePageGroupSeq = salePage.getSalePageGroupSeq();
            soldOut.Data.SoldoutSalePageList.add(item);
        }
        Request request = new Request(1004);
        request.put("com.torlanix.extra.shoppingCart", soldOut);
        // The shop id is a fixed string here, not read from ShopManager's config.
        request.put("com.torlanix.extra.shopId", "428");
        // This listener receives the result, so the fragment is reached only through reload.
        RequestExecutor.getInstance(fragment.getContext()).execute(request, this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        reload();
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        reload();
    }

    @Override
    public void onRequestDataError(Request request) {
        reload();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        reload();
    }

    private void reload() {
        // The request may end after the fragment has been removed, and then the reload is skipped.
        if (fragment.isAdded()) {
            fragment.reloadCart();
        }
    }
}

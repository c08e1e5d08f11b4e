/*
 * Moves each sold-out item of a shopping cart into favourites, one sale page at a time. For each
 * entry it POSTs the sale page and shop id to the move-to-favourites URL, then POSTs the SKU and
 * group sequence to the SKU URL. A response counts as success only if it is empty, whitespace or
 * repeated "". An id is collected once its first call succeeds. Any failure, including network or
 * null errors, becomes a MoveToFavException carrying the ids moved so far. On success the Bundle
 * holds a true flag and the full id list.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class MoveSoldOutToFavOperation implements RequestService.Operation {
    /**
     * Holds the shop id of the current execute call. It is read once before the loop and sent in
     * both requests.
     */
    private String shopId;

    @SuppressWarnings("unchecked")
	@Override
    public final Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Declared outside the try so the catch can still report the ids moved before a failure.
        ArrayList<Integer> movedIdList = new ArrayList();
        try {
            // A missing cart or sold-out list throws NullPointerException here. The catch turns
            // that into a MoveToFavException with an empty id list.
            ShoppingCartV3 moveItems = (ShoppingCartV3) request.getParcelable("com.torlanix.extra.shoppingCart");
            this.shopId = request.getString("com.torlanix.extra.shopId");
            for (ShoppingCartSalePageV3 moveItem : moveItems.Data.SoldoutSalePageList) {
				NetworkConnection connection;
                ArrayList<BasicNameValuePair> params = new ArrayList();
                params.add(new BasicNameValuePair("salePageId", String.valueOf(moveItem.SalePageId)));
                params.add(new BasicNameValuePair("shopId", this.shopId));

                connection = new NetworkConnection(context, ShopManager.getMoveToFavUrl());
                String result;
                connection.setParameters(params);
                connection.setMethod(NetworkConnection.Method.POST);
                result = connection.execute().body;
                // The pattern accepts zero or more "" pairs followed by optional whitespace, such
                // as an empty body, "\"\"" or "\n". Any other text ends the loop.
                if (!result.matches("(\"\")*(\\s*)")) {
                    MoveToFavException exception = new MoveToFavException();
                    exception.salePageIds = movedIdList;
                    // The outer catch rethrows this as a new MoveToFavException holding the same
                    // list, so callers see the collected ids either way.
                    throw exception;
                }
                // The id is recorded before the SKU call. With pages 11 and 12, a failed SKU call
                // for 12 gives salePageIds [11, 12].
                movedIdList.add(moveItem.SalePageId);
                //商品規格
                ArrayList<BasicNameValuePair> skuParams = new ArrayList();
                skuParams.add(new BasicNameValuePair("shopId", this.shopId));

                skuParams.add(new BasicNameValuePair("salePageId", String.valueOf(moveItem.SalePageId)));
                skuParams.add(new BasicNameValuePair("saleProductSKUId", String.valueOf(moveItem.SaleProductSKUId)));

                // The group sequence is sent under the name salePageSeq.
                skuParams.add(new BasicNameValuePair("salePageSeq", String.valueOf(moveItem.SalePageGroupSeq)));

                NetworkConnection skuConnection = new NetworkConnection(context, ShopManager.getMoveToFavSkuUrl());
                skuConnection.setParameters(skuParams);
                skuConnection.setMethod(NetworkConnection.Method.POST);
                String skuResultBody = skuConnection.execute().body;
                if (!skuResultBody.matches("(\"\")*(\\s*)")) {
                    MoveToFavException exception = new MoveToFavException();
                    exception.salePageIds = movedIdList;
                    throw exception;
                }
            }
        } catch (Exception e) {
            // Every Exception is wrapped, so execute fails only with MoveToFavException and never
            // with ConnectionException or DataException.
            MoveToFavException exception = new MoveToFavException();
            exception.salePageIds = movedIdList;
            throw exception;
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean("com.torlanix.extra.shoppingCartMoveToFav", true);
        resultBundle.putIntegerArrayList("com.torlanix.extra.shoppingCartMoveToFavIds", movedIdList);
        return resultBundle;
    }

    /**
     * Failure that carries the sale page ids moved before it happened. As an inner class, each
     * instance keeps a reference to the operation that threw it.
     */
    public final class MoveToFavException extends CustomRequestException {
        private MoveSoldOutToFavOperation owner;
        /**
         * The operation assigns its own running list here, not a copy.
         */
        public ArrayList<Integer> salePageIds = new ArrayList();

        MoveToFavException() {
            super();
            owner = MoveSoldOutToFavOperation.this;
        }
    }
}

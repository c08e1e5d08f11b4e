/*
 * Operation that POSTs to the sale-page status URL with the product id appended. It parses the
 * response body as a JSON string and returns the matching SalePageStatus under the salePageStatus
 * key.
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

public final class SalePageStatusOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The id is joined directly with no separator, so the base URL must already end where the
        // id belongs.
        String url = ShopManager.getSalePageStatusUrl() + request.getString("com.torlanix.extra.productId");
        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.POST);

        if (!ShopManager.getConfig().ssl) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult result = connection.execute();
        Bundle bundle = new Bundle();
        // valueOf needs an exact constant name; any other string throws IllegalArgumentException,
        // and null throws NullPointerException.
        bundle.putSerializable("com.torlanix.extra.salePageStatus", SalePageStatus.valueOf((String) CouponItemResponse.parseJson(result.body, String.class)));
        return bundle;
    }

}

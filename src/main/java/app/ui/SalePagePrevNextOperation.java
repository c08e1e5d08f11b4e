/*
 * Request-service operation that POSTs a product id, a number, an ordering and an optional
 * category id to the sale-page prev/next URL. It returns the parsed SalePagePrevNextList in a
 * Bundle. The request must carry productId, number and orderBy as string extras.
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
import com.torlanix.data.model.salepage.SalePagePrevNextList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SalePagePrevNextOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException,
            DataException, CustomRequestException {
        // Sent as POST form parameters under the server's short names.
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

        parameters.add(
                new BasicNameValuePair("id", request.getString("com.torlanix.extra.productId")));
        parameters.add(
                new BasicNameValuePair("number", request.getString("com.torlanix.extra.number")));
        parameters.add(
                new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
        // The cid parameter is left out entirely when the request has no category.
        if (request.contains("com.torlanix.extra.categoryId")) {
            parameters.add(
                    new BasicNameValuePair("cid", request.getString("com.torlanix.extra.categoryId"))
            );
        }

        String url = ShopManager.getSalePagePrevNextUrl();
        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(parameters);

        // When the config's ssl flag is off, SSL validation is turned off for this connection.
        if (!ShopManager.getConfig().ssl) {
            connection.setSslValidationEnabled(false);
        }

        // Connection failures surface as the declared ConnectionException, not as an empty result.
        NetworkConnection.ConnectionResult result = connection.execute();

        // The result is stored under com.torlanix.extra.salePagePreNextList. Readers must use this
        // exact key, spelled PreNext, not PrevNext.
        Bundle bundle = CouponItemResponse.getParcelableResponse(
                result.body, "com.torlanix.extra.salePagePreNextList",
                SalePagePrevNextList.class);

        return bundle;
    }
}

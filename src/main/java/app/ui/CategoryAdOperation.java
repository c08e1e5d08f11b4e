/*
 * Runs an ad request inside the request service. It reads shopId and adCode from the request's
 * string extras and sends them as name-value pairs in a GET to the shop's ad URL. The response
 * body is parsed as a list of LayoutTemplateData. The list comes back in a Bundle under the layout
 * template data extra, which CategorySalePageListFragment reads when a request of type 201
 * finishes.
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
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 201: the entries of an ad template ("SpCatAd_ShopCategory_" and a category's id).
 */
public final class CategoryAdOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Connection and parse failures leave this method as the declared exceptions for the
        // request service to report.
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getAdUrl(),
                NetworkOperation.toNameValuePairs(
                        new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")),
                        new BasicNameValuePair("adCode", request.getString("com.torlanix.extra.adCode"))),
                NetworkConnection.Method.GET);
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // LayoutTemplateData objects instead of untyped maps.
        return CouponItemResponse.getParcelableListResponse(connection.execute().body, "com.torlanix.extra.layoutTemplateData",
                new TypeToken<ArrayList<LayoutTemplateData>>() { }.getType());
    }
}

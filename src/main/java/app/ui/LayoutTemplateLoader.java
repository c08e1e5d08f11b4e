/*
 * Runs on the request service rather than on a screen. It sends the shop id carried by the request
 * as a GET parameter to the home-layout address. The response body becomes a parcelable list
 * stored under the all-home-layout key. Connection, data and custom errors are thrown on to the
 * request service.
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

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 205: the shop's home layout templates.
 */
public final class LayoutTemplateLoader implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getHomeLayoutUrl(),
                NetworkOperation.toNameValuePairs(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId"))),
                NetworkConnection.Method.GET);
        // LayoutTemplateListToken, built with this loader, supplies the generic list type that the
        // parser needs to build the elements.
        return CouponItemResponse.getParcelableListResponse(connection.execute().body, "com.torlanix.extra.allHomeLayoutList", new LayoutTemplateListToken(this).getType());
    }
}

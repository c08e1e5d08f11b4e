/*
 * A request operation that sends a GET to the shop introduction URL with one shopId query
 * parameter and parses the response body into a ShopIntroduction. The parsed object comes back in
 * a Bundle under "com.torlanix.extra.shopIntroduction". The shop id is read from the request's
 * "com.torlanix.extra.shopId" extra, so callers must put it under exactly that name.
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
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 1101: the shop's introduction, which the home tabs are built from.
 */
public final class ShopIntroductionOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getShopIntroductionUrl(),
                NetworkOperation.toNameValuePairs(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId"))),
                NetworkConnection.Method.GET);
        return CouponItemResponse.getParcelableResponse(connection.execute().body, "com.torlanix.extra.shopIntroduction", ShopIntroduction.class);
    }
}

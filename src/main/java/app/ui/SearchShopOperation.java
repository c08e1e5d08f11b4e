/*
 * Searches shops by keyword. `execute` sends the request's keyword as a form field to the
 * `location/search` endpoint and parses the JSON reply into a list, using the type given by
 * `ObjectListTypeToken`. The list is returned in a `Bundle` under `com.torlanix.extra.searchShop`.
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

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 依關鍵字搜尋門市
 */
public final class SearchShopOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        ArrayList<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("keyword", request.getString("com.torlanix.extra.keyword")));

        // Unlike the other operations, no method is set, so the request goes out with
        // `NetworkConnection`'s default method.
        NetworkConnection networkconnection = new NetworkConnection(context,
                ShopManager.getWebApiUrl("location/search"));
        networkconnection.setParameters(list);
        // A false `ssl` flag in the shop config turns off certificate validation for this search.
        if (!ShopManager.getConfig().ssl) {
            networkconnection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult connectionresult = networkconnection.execute();
        return CouponItemResponse.getParcelableListResponse(
                connectionresult.body,
                "com.torlanix.extra.searchShop",
                new ObjectListTypeToken(this).getType());
    }
}

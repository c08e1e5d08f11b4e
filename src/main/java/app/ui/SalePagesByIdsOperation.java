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
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 302: the sale pages of the comma-separated ids, in their order.
 */
public final class SalePagesByIdsOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getWebApiUrl("salepage/byids"),
                NetworkOperation.toNameValuePairs(new BasicNameValuePair("ids", request.getString("com.torlanix.extra.ids"))),
                NetworkConnection.Method.POST);
        return CouponItemResponse.getParcelableListResponse(connection.execute().body, "com.torlanix.extra.salePageListByIds",
                new TypeToken<ArrayList<SalePageShort>>() { }.getType());
    }
}

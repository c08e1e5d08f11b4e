package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ranking.SaleRanking;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 5000: the shop's best-selling sale pages over a period ("weekly"), as many as asked
 * for.
 */
public final class SaleRankingOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getSaleRankingUrl(),
                NetworkOperation.toNameValuePairs(
                        new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")),
                        new BasicNameValuePair("period", request.getString("com.torlanix.extra.platform")),
                        new BasicNameValuePair("count", request.getString("com.torlanix.extra.appver"))),
                NetworkConnection.Method.GET);
        return CouponItemResponse.getParcelableResponse(connection.execute().body, "com.torlanix.extra.hot.salepage.ranking", SaleRanking.class);
    }
}

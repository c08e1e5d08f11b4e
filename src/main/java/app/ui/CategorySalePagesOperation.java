/*
 * Fetches one page of a category's sale pages. The request's category id, order, start index and
 * max count go to the sale-page URL as GET parameters. The response body is parsed into a
 * SalePageList and handed back in a Bundle under the salePageList extra.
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
import com.torlanix.data.model.category.SalePageList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 300: one page of a category's sale pages in an order.
 */
public final class CategorySalePagesOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // All four parameters are read with getString, so the caller has to store them as strings
        // under these exact keys.
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getCategorySalePagesUrl(),
                NetworkOperation.toNameValuePairs(
                        new BasicNameValuePair("categoryId", request.getString("com.torlanix.extra.categoryId")),
                        new BasicNameValuePair("orderBy", request.getString("com.torlanix.extra.orderBy")),
                        new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")),
                        new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount"))),
                NetworkConnection.Method.GET);
        // A failure in execute leaves this method as one of the declared exceptions, and no Bundle
        // is returned.
        return CouponItemResponse.getParcelableResponse(connection.execute().body, "com.torlanix.extra.salePageList", SalePageList.class);
    }
}

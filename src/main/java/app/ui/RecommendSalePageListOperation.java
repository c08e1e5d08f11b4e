/*
 * DataDroid operation that fetches a recommended sale-page list. It reads a
 * RecommendSalePageListValue from the request, builds query pairs from its fields, appends the
 * query string to the list URL and performs the request. The response body is parsed into
 * RecommendSalePageListReturnCode and stored under the returnCode key. Connection, data and custom
 * exceptions pass up to the caller.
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
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class RecommendSalePageListOperation implements
        RequestService.Operation {

    public RecommendSalePageListOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        // The request must hold this parcelable under the post.text key.
        RecommendSalePageListValue req = (RecommendSalePageListValue) request
                .getParcelable("com.torlanix.extra.post.text");
        List<BasicNameValuePair> nvPairs = new ArrayList<BasicNameValuePair>();

        // Indexed names send the list as an array, e.g. ids [5, 9] become cidList[0]=5 and
        // cidList[1]=9; an empty list sends no cidList pairs.
        for (int i = 0; i < req.cidList.size(); i++) {
            nvPairs.add(new BasicNameValuePair("cidList[" + i + "]", req.cidList.get(i).toString()));
        }

        nvPairs.add(new BasicNameValuePair("maxCount", String.valueOf(req.maxCount)));
        // The sort key is lowercased before sending.
        nvPairs.add(new BasicNameValuePair("orderBy", String.valueOf(req.orderby.toLowerCase())));
        nvPairs.add(new BasicNameValuePair("startIndex", String.valueOf(req.startIndex)));
        nvPairs.add(new BasicNameValuePair("shopId", String.valueOf(req.shopId)));


        String queryString = QueryStringBuilder.build(nvPairs);
        NetworkConnection conn = new NetworkConnection(context,
                ShopManager.getRecommendSalePageListUrl() + queryString);
        // Certificate checks stay on unless the shop config turns ssl off.
        if (!ShopManager.getConfig().ssl) {
            conn.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult result = conn.execute();

        Bundle bundle = CouponItemResponse.getParcelableResponse(
                result.body,
                "com.torlanix.extra.returnCode",
                RecommendSalePageListReturnCode.class);

        return bundle;
    }
}

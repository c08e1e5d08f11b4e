/*
 * Builds, sends and parses a network request for the info-module article list of one shop.
 * buildParams turns the request's shopId into query parameters, and performConnection sends them
 * as a GET to ShopManager's article-list URL. parseResult then turns the response body into a
 * Bundle holding an InfomoduleGetArticleListModel under the
 * com.torlanix.extra.infomodule.articlelist key. The three methods override NetworkOperation hooks
 * and pass data along in that order: the parameters, then the connection result, then the Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.articlelist.InfomoduleGetArticleListModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class InfomoduleArticleListRequest extends NetworkOperation
{
    @Override
    protected ArrayList<BasicNameValuePair> buildParams(Request request)
    {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", request.getString(
                "shopId")));
        // The window is fixed: it starts at index 0 with at most 100 entries, so a shop with more
        // articles gets only its first 100.
        params.add(new BasicNameValuePair("maxCount", "100"));
        params.add(new BasicNameValuePair("startIndex", "0"));
        return params;
    }
    @Override
    protected NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params)
            throws ConnectionException, DataException, CustomRequestException
    {
        final NetworkConnection connection = createConnection(context, ShopManager.getArticleListUrl(), params, NetworkConnection.Method.GET);
        // execute blocks until the response arrives, and any of the declared exceptions goes
        // straight up to the caller without being caught here.
        final NetworkConnection.ConnectionResult result = connection.execute();
        return result;
    }

    @Override
    protected Bundle parseResult(NetworkConnection.ConnectionResult result) throws CustomRequestException
    {
        return CouponItemResponse.getParcelableResponse(result.body, "com.torlanix.extra.infomodule.articlelist", InfomoduleGetArticleListModel.class);
    }
}

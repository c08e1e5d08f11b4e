/*
 * Fetches a shop's video list. buildParams puts the request's shopId together with fixed paging
 * values, performConnection sends them by GET to the video-list URL, and parseResult turns the
 * body into an InfomoduleGetVideoListModel stored in a Bundle under the videolist extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.videolist.InfomoduleGetVideoListModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class VideoListOperation extends NetworkOperation {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<>();
        String shopId = request.getString("shopId");
        arrayList.add(new BasicNameValuePair("shopId", shopId));
        // Only one page is requested, starting at index 0: for a shop with 150 videos this asks
        // for entries 0 to 99.
        arrayList.add(new BasicNameValuePair("maxCount", "100"));
        arrayList.add(new BasicNameValuePair("startIndex", "0"));
        return arrayList;
    }

    @Override
    protected final NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params) throws ConnectionException, DataException, CustomRequestException {
        return createConnection(context, ShopManager.getVideoListUrl(), params, NetworkConnection.Method.GET).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) throws CustomRequestException {
        // A CustomRequestException from getParcelableResponse is passed on to the caller.
        return CouponItemResponse.getParcelableResponse(result.body, "com.torlanix.extra.infomodule.videolist", InfomoduleGetVideoListModel.class);
    }
}

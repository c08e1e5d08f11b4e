/*
 * Fetches the details of one video. buildParams copies the request's videoId into a single pair,
 * performConnection sends it by GET to the video-detail URL, and parseResult turns the body into
 * an InfomoduleGetVideoDetailModel. The NetworkOperation base drives the three steps in turn, and
 * the model is returned in a Bundle under the videodetail extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.videodetail.InfomoduleGetVideoDetailModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class VideoDetailOperation extends NetworkOperation {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("videoId", request.getString("videoId")));
        return arrayList;
    }

    @Override
    protected final NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params) throws ConnectionException, DataException, CustomRequestException {
        return createConnection(context, ShopManager.getVideoDetailUrl(), params, NetworkConnection.Method.GET).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) throws CustomRequestException {
        // A CustomRequestException from getParcelableResponse is passed on to the caller.
        return CouponItemResponse.getParcelableResponse(result.body, "com.torlanix.extra.infomodule.videodetail", InfomoduleGetVideoDetailModel.class);
    }
}

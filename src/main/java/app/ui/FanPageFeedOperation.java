/*
 * Builds the address from the Graph base URL, the request's "fb.id" value and "/feed", and adds
 * the "fb.token" value as access_token. It then runs the connection and parses the body into an
 * FBContainer under a bundle key.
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
import com.torlanix.data.model.fanpage.FBContainer;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 1701: the fan page's posts from the Graph API, read with the page id and the token the
 * request carries.
 */
public final class FanPageFeedOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = new NetworkConnection(context, ShopManager.getFacebookGraphUrl() + request.getString("fb.id") + "/feed");
        // The fields list names the post fields the Graph API returns; a field left out of it is
        // absent from every parsed post.
        connection.setParameters(NetworkOperation.toNameValuePairs(
                new BasicNameValuePair("access_token", request.getString("fb.token")),
                new BasicNameValuePair("fields", "id,type,status_type,message,link,name,description,object_id,from,child_attachments")));
        // A ConnectionException from execute reaches the caller unchanged.
        return CouponItemResponse.getParcelableResponse(connection.execute().body, "com.torlanix.extra.fb.data", FBContainer.class);
    }
}

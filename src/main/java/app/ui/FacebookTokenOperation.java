/*
 * Fetches a Facebook app access token with the client-credentials grant, using the app id and
 * secret carried in the request. The JSON body is parsed into FBLogin with ShopManager.gson. The
 * token is returned in a Bundle under "com.torlanix.extra.fb.token".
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
import com.torlanix.data.model.fanpage.FBLogin;

public final class FacebookTokenOperation implements RequestService.Operation {
    
    @Override
    public final Bundle execute(Context context, final Request request)
            throws ConnectionException, DataException, CustomRequestException {

        // The app id and secret come from the request extras "fb.appid" and "fb.appsecrete" and
        // are placed in the query string after the Graph base URL.
        final String url = String.format(ShopManager.getFacebookGraphUrl() + "oauth/access_token?client_id=%s&client_secret=%s&grant_type=client_credentials",
                request.getString("fb.appid"),
                request.getString("fb.appsecrete"));
        
        NetworkConnection connection;
        connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.GET);
        
        // Errors thrown by execute are not caught here and leave through the declared exceptions;
        // only the parsing below is wrapped.
        final NetworkConnection.ConnectionResult result = connection.execute();
        final Bundle resultBundle = new Bundle();
        
        try {
            // If the token field is absent, getAccessToken can yield null, and null is stored
            // without an error.
            resultBundle.putString("com.torlanix.extra.fb.token", ShopManager.gson.fromJson(result.body, FBLogin.class).getAccessToken());
            
        } catch (Exception e) {
            // Any parse failure is rethrown together with the raw response body, so the caller can
            // see what the server actually sent.
            throw new CouponItemResponse.ApiException(e, result.body);
        }

        return resultBundle;
    }
}

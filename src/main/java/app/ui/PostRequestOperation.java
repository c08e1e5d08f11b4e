/*
 * A DataDroid operation run by RequestService. It POSTs the request's text extra as JSON to the
 * URL from ShopManager and parses the reply into a ReturnCode. It returns a Bundle holding that
 * ReturnCode together with the LoginStatus named by the request's action extra.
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
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.HashMap;

/**
 * 
 * The request is used to post some messages to backend 
 *
 */
public final class PostRequestOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        
        final String url = ShopManager.getApiUrl();
        NetworkConnection connection = new NetworkConnection(context,url);
        String response = null;
        
        final String text = request.getString("com.torlanix.extra.post.text");
        // The request body is taken directly from the request's post text extra.
        connection.setPostText(text);
        
        connection.setMethod(NetworkConnection.Method.POST);
        
        HashMap<String, String> httpheaders = new HashMap<>();
        httpheaders.put("Content-Type","application/json");
        connection.setHeaderList(httpheaders);
        
        NetworkConnection.ConnectionResult networkResponse = connection.execute();
        response = networkResponse.body;
        
        // If parsing yields null, the operation fails with an ApiException instead of returning an
        // empty bundle.
        ReturnCode item = CouponItemResponse.parseJson(response, ReturnCode.class);
        
        if (item == null) {
            throw new CouponItemResponse.ApiException(new ApiResponseException("Web API response: null"));
        } 
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.returnCode", item);
        // The action extra must exactly match a LoginStatus constant name. Otherwise valueOf
        // throws IllegalArgumentException, or NullPointerException when the extra is absent.
        LoginStatus notifyAction = LoginStatus.valueOf(request.getString("com.torlanix.extra.action"));
        bundle.putSerializable("com.torlanix.extra.notifyProfileAction", notifyAction);
      
        return bundle;
    
    }

}

/*
 * Fetches the promoted-app list for the home screen. It POSTs one parameter, OSType=Android, to
 * the promote-app URL and parses the response body into a PromoteAppHomeList stored in the
 * returned Bundle. Unlike the NetworkOperation subclasses, it builds its NetworkConnection itself
 * and reads nothing from the request.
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
import com.torlanix.data.model.mallapp.PromoteAppHomeList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PromoteAppHomeOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("OSType", "Android"));
        NetworkConnection connection = new NetworkConnection(context, ShopManager.getPromoteAppUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);

        // Errors from execute or from parsing reach the request service through the declared
        // exceptions.
        return CouponItemResponse.getParcelableResponse(connection.execute().body, "com.torlanix.extra.promoteAppHomeList", PromoteAppHomeList.class);
    }
}

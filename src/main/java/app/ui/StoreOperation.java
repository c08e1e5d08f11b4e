/*
 * Generic datadroid operation configured with a call name, the request keys to send, a result key
 * and a model class. execute turns each key into a POST pair, sends them through a connection from
 * NetworkOperation to the call's web API URL, and has CouponItemResponse parse the body into the
 * model inside the returned Bundle. A ConnectionException from the connection reaches
 * RequestService unchanged.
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

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * A store call of the shop's server: posts the named values of the request, each under the last
 * part of its key, and returns the answer as the model under the key the screen reads.
 */
public final class StoreOperation implements RequestService.Operation {
    private final String call;
    private final String resultKey;
    private final Class<?> model;
    private final String[] keys;

    StoreOperation(String call, String resultKey, Class<?> model, String... keys) {
        this.call = call;
        this.resultKey = resultKey;
        this.model = model;
        this.keys = keys;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        for (String key : keys) {
            // The pair name is the text after the last dot: com.torlanix.extra.shopId is sent as
            // shopId, and a key with no dot is sent whole because lastIndexOf gives -1.
            params.add(new BasicNameValuePair(key.substring(key.lastIndexOf('.') + 1), request.getString(key)));
        }
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getWebApiUrl(call), params, NetworkConnection.Method.POST);
        return CouponItemResponse.getParcelableResponse(connection.execute().body, resultKey, model);
    }
}

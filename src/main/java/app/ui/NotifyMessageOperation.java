/*
 * A datadroid operation that serves two request types. Type 707 posts to notify/count and returns
 * a bundle holding one int. Any other type posts to notify/list and returns the parsed
 * NotifyMessage list under the list key. Both share the same parameter building and POST, so only
 * the path and the parsing differ.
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.NotifyMessage;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * The shop's push messages: how many there are (707), or a page of them (706).
 */
public final class NotifyMessageOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        boolean count = request.getRequestType() == 707;
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        // Each key is read from the request under the extra prefix and sent only when present. For
        // example, a count request without startIndex or maxCount posts only shopId.
        for (String key : new String[] {"shopId", "startIndex", "maxCount"}) {
            String value = request.getString("com.torlanix.extra." + key);
            if (value != null) {
                params.add(new BasicNameValuePair(key, value));
            }
        }
        String body = NetworkOperation.createConnection(context, ShopManager.getWebApiUrl(count ? "notify/count" : "notify/list"),
                params, NetworkConnection.Method.POST).execute().body;
        if (count) {
            Bundle bundle = new Bundle();
            // For example, a body {"Count":3} puts 3 under notifyMessageCount.
            bundle.putInt("com.torlanix.extra.notifyMessageCount", CouponItemResponse.<JsonObject>parseJson(body, JsonObject.class).get("Count").getAsInt());
            return bundle;
        }
        return CouponItemResponse.getParcelableListResponse(body, "com.torlanix.extra.notifyMessageList",
                new TypeToken<ArrayList<NotifyMessage>>() { }.getType());
    }
}

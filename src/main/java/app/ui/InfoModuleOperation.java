/*
 * Runs on the request service rather than on a screen. It reads the JSON values string the request
 * carries and posts it as the single "values" form field to the info-module address. The response
 * body becomes a parcelable list of InfoModuleItemOfficial, stored under the key that
 * InfoModuleFragment reads. Connection, data and custom errors are thrown on to the request
 * service.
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
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request 206: posts the info-module values (the shop and the modules asked for, as JSON) and
 * returns the modules.
 */
public final class InfoModuleOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = NetworkOperation.createConnection(context, ShopManager.getInfoModuleUrl(),
                NetworkOperation.toNameValuePairs(new BasicNameValuePair("values", request.getString("com.torlanix.extra.infoModuleValues"))),
                NetworkConnection.Method.POST);
        // The anonymous TypeToken subclass keeps the generic list type at run time, so Gson can
        // build a list of the right element class.
        return CouponItemResponse.getParcelableListResponse(connection.execute().body, "com.torlanix.extra.infoModuleOfficial",
                new TypeToken<ArrayList<InfoModuleItemOfficial>>() { }.getType());
    }
}

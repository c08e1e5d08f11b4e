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
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads the shop's geofence campaigns and stores them on the device, keeping the last notify time
 * of the campaigns already stored.
 */
public final class GeoModelRefreshOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(ShopManager.getConfig().shopId)));
        String body = NetworkOperation.createConnection(context, ShopManager.getWebApiUrl("o2o/geomodels"), params, NetworkConnection.Method.GET).execute().body;
        ArrayList<O2OLBSGeoModel> models = CouponItemResponse.parseJson(body, new TypeToken<ArrayList<O2OLBSGeoModel>>() { }.getType());
        GeoModelDbManager dbManager = new GeoModelDbManager(context);
        dbManager.replaceTriggered(models);
        dbManager.database.close();
        return new Bundle();
    }
}

/*
 * Runs as a RequestService operation. It GETs the shop's geofence campaigns, parses the JSON, and
 * has GeoModelDbManager replace the stored rows. It then builds one ENTER geofence per stored row,
 * registers them with a PendingIntent to GeofenceIntentService, and closes the database. A network
 * or parse exception thrown before replaceTriggered leaves the stored campaigns unchanged.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads the shop's geofence campaigns and stores them on the device, keeping the last notify time
 * of the campaigns already stored, then registers a geofence per stored campaign with Play services,
 * its ENTER going to GeofenceIntentService.
 */
public final class GeoModelRefreshOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(ShopManager.getConfig().shopId)));
        // The shop id is sent as a query parameter on the GET request.
        String body = NetworkOperation.createConnection(context, ShopManager.getWebApiUrl("o2o/geomodels"), params, NetworkConnection.Method.GET).execute().body;
        ArrayList<O2OLBSGeoModel> models = CouponItemResponse.parseJson(body, new TypeToken<ArrayList<O2OLBSGeoModel>>() { }.getType());
        GeoModelDbManager dbManager = new GeoModelDbManager(context);
        dbManager.replaceTriggered(models);
        // The geofences are built from all the rows stored after the replace, not only from the
        // downloaded list.
        List<O2OLBSGeoModel> stored = dbManager.geoModelDao.loadAll();
        GeofencingRequest.Builder geofences = new GeofencingRequest.Builder();
        for (O2OLBSGeoModel model : stored) {
            // GeofenceIntentService reads the request id as the location id.
            geofences.addGeofence(new Geofence.Builder().setRequestId(String.valueOf(model.getLocationId()))
                    .setCircularRegion(model.getLatitude(), model.getLongitude(), model.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build());
        }
        // Play services takes no request without a geofence.
        if (stored.size() > 0) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for the
            // service across refreshes.
            LocationServices.getGeofencingClient(context).addGeofences(geofences.build(),
                    PendingIntent.getService(context, 0, new Intent(context, GeofenceIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        dbManager.database.close();
        // The result Bundle is empty; callers only learn that the operation succeeded.
        return new Bundle();
    }
}

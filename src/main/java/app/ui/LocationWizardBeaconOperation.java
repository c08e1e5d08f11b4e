/*
 * Reports a beacon event to the web API. `execute` copies eight location-wizard values from the
 * `Request` into POST form fields and sends them to the `locationwizard/beacon` endpoint. The JSON
 * reply is parsed into a `LocationWizardBeaconInfoRoot` parcelable returned in a `Bundle`.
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
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Beacon Operation
 */
public final class LocationWizardBeaconOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        // The request keys and the posted names differ: `locationId` is posted as `locationid` and
        // `memberId` as `memberid`. Callers must use the `com.torlanix.extra.locationwizard.*`
        // keys.
        ArrayList<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("uuid", request.getString("com.torlanix.extra.locationwizard.uuid")));
        list.add(new BasicNameValuePair("major", request.getString("com.torlanix.extra.locationwizard.major")));
        list.add(new BasicNameValuePair("minor", request.getString("com.torlanix.extra.locationwizard.minor")));
        list.add(new BasicNameValuePair("locationid", request.getString("com.torlanix.extra.locationwizard.locationId")));
        list.add(new BasicNameValuePair("memberid", request.getString("com.torlanix.extra.locationwizard.memberId")));
        list.add(new BasicNameValuePair("requestType", request.getString("com.torlanix.extra.locationwizard.requestType")));
        list.add(new BasicNameValuePair("couponId", request.getString("com.torlanix.extra.locationwizard.couponId")));
        list.add(new BasicNameValuePair("usercouponId", request.getString("com.torlanix.extra.locationwizard.usercouponId")));

        // The endpoint is built from the web API base URL held by `ShopManager`.
        NetworkConnection networkconnection = new NetworkConnection(context, ShopManager.getWebApiUrl("locationwizard/beacon"));
        networkconnection.setParameters(list);
        networkconnection.setMethod(NetworkConnection.Method.POST);
        // When the shop config's `ssl` flag is false, certificate validation is turned off for
        // this connection. Otherwise the library default applies.
        if (!ShopManager.getConfig().ssl) {
            networkconnection.setSslValidationEnabled(false);
        }
        // Callers read the parsed beacon info from the result under
        // `com.torlanix.extra.locationwizard_beaconInfo`.
        return CouponItemResponse.getParcelableResponse(networkconnection.execute().body,
                "com.torlanix.extra.locationwizard_beaconInfo", LocationWizardBeaconInfoRoot.class);
    }
}

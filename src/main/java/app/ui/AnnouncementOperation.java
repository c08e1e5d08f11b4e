/*
 * Fetches announcement data with a GET request and returns it in a Bundle for the request service.
 * It reads the shop id, platform, app version and OS version from the incoming request. The two
 * versions become a query string, which is appended to the shop URL. The response body goes to
 * CouponItemResponse.getParcelableResponse, which parses it as Announcement and stores it under
 * the member key.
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
import com.torlanix.data.model.appmain.Announcement;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AnnouncementOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		String shopId = request.getString("com.torlanix.extra.shopId");
		String platform = request.getString("com.torlanix.extra.platform");
		ArrayList<BasicNameValuePair> params = new ArrayList();
		params.add(new BasicNameValuePair("appVersion", request.getString("com.torlanix.extra.appver")));
		// The OS version gets an "Android_" prefix, so a request value of 9 is sent as
		// "Android_9".
		params.add(new BasicNameValuePair("osVersion", "Android_" + request.getString("com.torlanix.extra.osver")));

		String query = QueryStringBuilder.build(params);

		// The built query is joined straight onto the shop URL, and no separator is added here.
		NetworkConnection connection = new NetworkConnection(context, ShopManager.getShopUrl(shopId, platform) + query);
		connection.setMethod(NetworkConnection.Method.GET);

		NetworkConnection.ConnectionResult connectionResult = connection.execute();
		// A body that fails to parse, or parses to null, surfaces as
		// CouponItemResponse.ApiException instead of a Bundle.
		return CouponItemResponse.getParcelableResponse(connectionResult.body, "com.torlanix.extra.mix.member", Announcement.class);
	}
}

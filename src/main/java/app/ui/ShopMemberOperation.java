/*
 * Request operation that POSTs a guid, a shop id and a name to the member URL. It returns the
 * parsed ReturnCode in a Bundle under the returnCode key. Each value is read from the request
 * under its com.torlanix.extra key. A body that fails to parse or parses to null comes back as
 * CouponItemResponse.ApiException.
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

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShopMemberOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		ArrayList<BasicNameValuePair> params = new ArrayList();
		params.add(new BasicNameValuePair("guid", request.getString("com.torlanix.extra.guid")));
		params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
		params.add(new BasicNameValuePair("name", request.getString("com.torlanix.extra.name")));

		NetworkConnection connection = new NetworkConnection(context, ShopManager.getMemberUrl());
		connection.setMethod(NetworkConnection.Method.POST);
		connection.setParameters(params);

		NetworkConnection.ConnectionResult connectionResult = connection.execute();
		// ReturnCode must deserialize to a Parcelable for getParcelableResponse's cast to succeed.
		return CouponItemResponse.getParcelableResponse(connectionResult.body, "com.torlanix.extra.returnCode", ReturnCode.class);
	}
}

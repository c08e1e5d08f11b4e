/*
 * Login network operation built on NetworkOperation. It copies six string fields from the request
 * into form pairs, posts them to the login URL, and parses the JSON reply as a LoginReturnCode
 * under the newloginbase.login key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class LoginOperation extends NetworkOperation {
	@Override
	protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
		// Each request extra is read under the same name the server field uses.
		BasicNameValuePair cellPhone = new BasicNameValuePair("cellPhone", request.getString("cellPhone"));
		BasicNameValuePair shopId = new BasicNameValuePair("shopId", request.getString("shopId"));
		BasicNameValuePair password = new BasicNameValuePair("password", request.getString("password"));
		BasicNameValuePair source = new BasicNameValuePair("source", request.getString("source"));
		BasicNameValuePair device = new BasicNameValuePair("device", request.getString("device"));
		BasicNameValuePair appVer = new BasicNameValuePair("appVer", request.getString("appVer"));

		// Pairs are sent in this order: cellPhone, shopId, password, source, device, appVer.
		return toNameValuePairs(
				cellPhone,
				shopId,
				password,
				source,
				device,
				appVer);
	}

	@Override
	protected final NetworkConnection.ConnectionResult performConnection(Context context, final ArrayList<BasicNameValuePair> params)
			throws ConnectionException, DataException, CustomRequestException {

		// POST, so the pairs go in the request body rather than the URL.
		NetworkConnection connection =
				createConnection(context, ShopManager.getLoginUrl(),
						params,
						NetworkConnection.Method.POST);

		return connection.execute();
	}

	@Override
	protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
		// The result bundle carries the parsed LoginReturnCode for the listener.
		return jsonToBundle(
				result.body,
				LoginReturnCode.class,
				"com.torlanix.extra.newloginbase.login");

	}
}

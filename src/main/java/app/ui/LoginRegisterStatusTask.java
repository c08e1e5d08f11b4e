/*
 * Network operation that asks the login service for the registration status of a phone number. It
 * overrides three NetworkOperation hooks. buildParams reads the phone number and shop id into
 * name-value pairs. performConnection POSTs them to the login URL. parseResult turns the response
 * body into a LoginReturnCode stored under the getRegisterStatus key.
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

public class LoginRegisterStatusTask extends NetworkOperation {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // These keys are plain "cellPhone" and "shopId", without the com.torlanix.extra prefix other
        // operations use.
        String cellPhone = request.getString("cellPhone");
        String shopId = request.getString("shopId");
        BasicNameValuePair paramCellPhone = new BasicNameValuePair("cellPhone", cellPhone);
        BasicNameValuePair paramShopId = new BasicNameValuePair("shopId", shopId);
        // The phone number comes first and the shop id second.
        return toNameValuePairs(paramCellPhone, paramShopId);
    }

    @Override
	protected final NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params)
            throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection connection = createConnection(context, ShopManager.getLoginUrl(), params, NetworkConnection.Method.POST);
        return connection.execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult connectResult) {
        // jsonToBundle from NetworkOperation does the parsing, and the key tells callers which
        // result this is.
        return jsonToBundle(connectResult.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.getRegisterStatus");
    }
}

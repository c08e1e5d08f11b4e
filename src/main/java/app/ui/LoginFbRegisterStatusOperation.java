/*
 * Asks the server for a Facebook registration status. The NetworkOperation base calls buildParams
 * to turn the request's token and shopId into form pairs, then performConnection to POST them to
 * the configured URL, then parseResult to map the JSON body onto a LoginReturnCode in the result
 * Bundle.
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

public class LoginFbRegisterStatusOperation extends NetworkOperation {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Both values are read from the request as strings; token comes first, then shopId.
        BasicNameValuePair tokenParam = new BasicNameValuePair("token", request.getString("token"));
        return this.toNameValuePairs(tokenParam, new BasicNameValuePair("shopId", request.getString("shopId")));
    }

    @Override
    protected final NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params) throws ConnectionException, DataException, CustomRequestException {
        return NetworkOperation.createConnection(context, ShopManager.getFbRegisterStatusUrl(), params, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // Callers read the parsed LoginReturnCode from the Bundle under this extra key.
        return this.jsonToBundle(result.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.getFBRegisterStatus");
    }
}

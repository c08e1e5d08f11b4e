/*
 * Turns one Request into a resend-verify-code call: the pairs built from its extras become the
 * POST form, and the connection result's body is what parseResult converts, so the three overrides
 * share data only through these return values.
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

/**
 * Posts cell phone, shop id, member type and verify type to the resend-code URL, and turns the
 * JSON body into a bundle as a LoginReturnCode.
 */
public class ResendVerifyCodeRequest extends NetworkOperation {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Each value is read by its extra name and sent under the same name, so callers must put
        // the extras under exactly these four keys.
        return toNameValuePairs(
                new BasicNameValuePair("cellPhone", request.getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")),
                new BasicNameValuePair("memberType", request.getString("memberType")),
                new BasicNameValuePair("verifyType", request.getString("verifyType"))
        );
    }

    @Override
    protected final NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params) throws ConnectionException, DataException, CustomRequestException {
        return createConnection(context, ShopManager.getResendVerifyCodeUrl(), params, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // Callers read the parsed LoginReturnCode back from the Bundle under this key.
        return jsonToBundle(result.body, LoginReturnCode.class,
                "com.torlanix.extra.newloginbase.resendVerifyCode");
    }
}

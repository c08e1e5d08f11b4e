/*
 * Fetches one album's detail with a GET request. The work is split across three overrides:
 * building the parameter list, connecting with it to the album detail URL, and parsing the
 * response body into an InfomoduleGetAlbumDetailModel held in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.albumdetail.InfomoduleGetAlbumDetailModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AlbumDetailOperation extends NetworkOperation {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        ArrayList<BasicNameValuePair> ret = new ArrayList<BasicNameValuePair>();
        // albumId is the only parameter. Its value is whatever the request holds under the same
        // key.
        ret.add(new BasicNameValuePair(
                "albumId", request.getString("albumId")
        ));

        return ret;
    }

    @Override
    protected final NetworkConnection.ConnectionResult performConnection(Context context,
            ArrayList<BasicNameValuePair> params) throws ConnectionException,
            DataException, CustomRequestException {
        String url = ShopManager.getAlbumDetailUrl();
        // The parameters from buildParams are sent with GET to the URL that ShopManager supplies.
        NetworkConnection.ConnectionResult result = createConnection(context, url, params, NetworkConnection.Method.GET).execute();

        return result;
    }

    @Override
    protected final Bundle parseResult(
            NetworkConnection.ConnectionResult result) throws CustomRequestException {

        // The body is parsed as an InfomoduleGetAlbumDetailModel. The string passed alongside it
        // names the extra that the parsed model is returned under in the Bundle.
        Bundle bundle = CouponItemResponse.getParcelableResponse(
                result.body,
                "com.torlanix.extra.infomodule.albumdetail",
                InfomoduleGetAlbumDetailModel.class);

        return bundle;
    }

}

package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.UserAgentUtils;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Template for RequestService operations: subclasses supply the params, the connection and the
 * parsing.
 */
public abstract class NetworkOperation implements RequestService.Operation {

    /**
     * Copies the varargs into a new list. No arguments give an empty list, and an explicit null
     * array throws.
     */
    protected static ArrayList<BasicNameValuePair> toNameValuePairs(BasicNameValuePair... nameValuePairs) {

        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();

        for (BasicNameValuePair p : nameValuePairs) {
            list.add(p);
        }

        return list;
    }

    /**
     * This is the method that will handle the {@link RequestService} request.
     * <p>
     * It must : - perform the network connection - parse the result - build a response {@link Bundle}
     *
     * @param context The context.
     * @param request The request.
     * @return The {@link Bundle} containing the response.
     * @throws ConnectionException If there has been a connection problem.
     * @throws DataException       If there has been a data problem.
     * @throws CustomRequestException If there has been a custom problem.
     */
    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        // execute is final, so the order build, connect, parse is fixed. Exceptions from
        // performConnection propagate and skip parsing.
        ArrayList<BasicNameValuePair> pairs = buildParams(request);
        NetworkConnection.ConnectionResult result = performConnection(context, pairs);
        return parseResult(result);
    }

    protected abstract ArrayList<BasicNameValuePair> buildParams(Request request);

    protected abstract NetworkConnection.ConnectionResult performConnection(Context context,
        ArrayList<BasicNameValuePair> pairs) throws ConnectionException, DataException, CustomRequestException;

    protected abstract Bundle parseResult(NetworkConnection.ConnectionResult result) throws CustomRequestException;

    /**
     * Parses a json string returned by an API, and returns a Bundle with the corresponding parcelable with the given key.
     *
     * @param jsonString The Json String
     * @param parcelableType The Parcelable class
     * @param responseKey The key of the parcelable in the output bundle
     * @return A bundle with the corresponding value for the given key.
     */
    protected final Bundle jsonToBundle(String jsonString, Class parcelableType,
        String responseKey) {
        // parcelableType must implement Parcelable, or the cast throws. If Gson yields null, the
        // bundle holds null under responseKey.
        Parcelable parcelable = (Parcelable) ShopManager.gson.fromJson(jsonString, (Type) parcelableType);

        Bundle bundle = new Bundle();
        bundle.putParcelable(responseKey, parcelable);
        return bundle;
    }

    static NetworkConnection createConnection(Context context,
            String name, ArrayList<BasicNameValuePair> pairs, NetworkConnection.Method method) {

        NetworkConnection conn = new NetworkConnection(context, name);

        conn.setUserAgent(
            UserAgentUtils.get(context) + " appVer " + ShopManager.getConfig().versionName);

        conn.setParameters(pairs).setMethod(method);

        // The connection's validation setting is only changed when the flag is off.
        if (!ShopManager.getConfig().ssl) {
            conn.setSslValidationEnabled(false);
        }

        return conn;
    }
}

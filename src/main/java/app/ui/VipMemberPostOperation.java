/*
 * Runs in the DataDroid request service for requests mapped to it. It reads the payload from the
 * request, posts it as JSON with a Content-Type header, and hands the response body to
 * CouponItemResponse for parsing. VipMemberPostAltOperation repeats these steps and changes only
 * the target URL.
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
import com.torlanix.data.model.memberzone.VipMemberPostData;

import java.util.HashMap;

/**
 * DataDroid operation: posts VipMemberPostData as JSON to the VIP member URL and returns the
 * parsed ReturnCode under "com.torlanix.extra.returnCode".
 */
public final class VipMemberPostOperation
        implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        NetworkConnection connection = new NetworkConnection(context,
                ShopManager.getVipMemberUrl());
        connection.setMethod(NetworkConnection.Method.POST);

        HashMap<String, String> headerList = new HashMap<String, String>();
        headerList.put("Content-Type", "application/json");
        connection.setHeaderList(headerList);
        // The global ssl switch from ShopManager decides this connection's certificate validation;
        // both VIP post operations check it the same way.
        if (ShopManager.getConfig().ssl == false) {
            connection.setSslValidationEnabled(false);
        }

        // The request must carry the data under "com.torlanix.extra.gson.data". If it is absent,
        // Gson writes "null" as the body.
        VipMemberPostData data = (VipMemberPostData) request.getParcelable("com.torlanix.extra.gson.data");
        // Serialization uses the shared ShopManager.gson, so any adapters registered on it shape
        // the request body.
        String json = ShopManager.gson.toJson(data);
        connection.setPostText(json);

        // The call is synchronous, and any exception it throws leaves execute without a Bundle.
        NetworkConnection.ConnectionResult response = connection.execute();

        // In DataDroid this Bundle reaches the caller's onRequestFinished as resultData.
        Bundle returnCodeBundle = CouponItemResponse.getParcelableResponse(response.body, "com.torlanix.extra.returnCode", ReturnCode.class);

        return returnCodeBundle;

    }
}

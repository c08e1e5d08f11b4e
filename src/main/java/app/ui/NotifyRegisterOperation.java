/*
 * Registers the device for push notifications. `execute` fills a `NotifyRegister` model from the
 * request (device id, shop id, token, fixed platform) and serializes it with Gson. It encrypts the
 * JSON with the configured `aes` object and POSTs only the timestamp, ciphertext and signature to
 * the notify-register URL. The JSON reply is parsed into a `ReturnCode` in the returned `Bundle`.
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
import com.torlanix.data.aes.CipherData;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.notify.NotifyRegister;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * NotifyRegister Operaiton
 */
public final class NotifyRegisterOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NotifyRegister notifyRegister = new NotifyRegister();
        notifyRegister.UDID = request.getString("com.torlanix.extra.udid");
        // The shop id is read as an int, unlike the other values, which are strings.
        notifyRegister.ShopID = request.getInt("com.torlanix.extra.shopId");
        notifyRegister.platformID = "Android";
        notifyRegister.token = request.getString("com.torlanix.extra.token");
        String requestData = ShopManager.gson.toJson(notifyRegister);
        // The model is never posted in plain form. Only the three parts of `CipherData` below go
        // on the wire.
        CipherData cipherData = ShopManager.getConfig().aes.encrypt(requestData);
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("timestamp", cipherData.timestamp));
        params.add(new BasicNameValuePair("ciphertext", cipherData.ciphertext));
        params.add(new BasicNameValuePair("signature", cipherData.signature));
        NetworkConnection connection = new NetworkConnection(context, ShopManager.getNotifyRegisterUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);
        // A false `ssl` flag in the shop config turns off certificate validation for this request.
        if (!ShopManager.getConfig().ssl) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        // Callers read the server's `ReturnCode` under `com.torlanix.extra.returnCode`.
        return CouponItemResponse.getParcelableResponse(connectionResult.body,
                "com.torlanix.extra.returnCode", ReturnCode.class);
    }
}

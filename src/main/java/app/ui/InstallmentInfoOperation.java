/*
 * Fetches installment service info for one shop. execute reads the shop id from the request,
 * appends it to the installment URL as the shopid parameter, sends a GET with SSL validation on,
 * and parses the body into an InstallmentServiceInfoData returned in a Bundle.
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
import com.torlanix.data.model.installment.InstallmentServiceInfoData;

public final class InstallmentInfoOperation implements RequestService.Operation {

    private static String shopIdKey = "com.torlanix.extra.installment.shopId";

    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException,
            CustomRequestException {

        // The base URL must already end where a parameter can follow. For example, a base ending
        // in "?" and id 12 give "…?shopid=12". The id is appended without encoding.
        String url = ShopManager.getInstallmentInfoUrl() + "shopid=";
        String shopId = request.getString(shopIdKey);
        url += shopId;
        NetworkConnection client = new NetworkConnection(context, url);
        client.setMethod(NetworkConnection.Method.GET);
        client.setSslValidationEnabled(true);
        NetworkConnection.ConnectionResult res = client.execute();

        String packagePath = "com.torlanix.extra.info";
        Bundle result = CouponItemResponse.getParcelableResponse(
                res.body, packagePath, InstallmentServiceInfoData.class);
        return result;
    }

}

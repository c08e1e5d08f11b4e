/*
 * DataDroid operation that fetches a free-gift sale page by id and returns it as a parcelable in a
 * Bundle. The id comes from the request and is appended to the free-gift URL. The response body is
 * parsed into FreeGiftSalePage and stored under the promotionGiftSalePage key. Connection, data
 * and custom exceptions pass up to the caller.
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
import com.torlanix.data.model.promotion.FreeGiftSalePage;

public final class FreeGiftSalePageOperation implements RequestService.Operation {

    public FreeGiftSalePageOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        // Appended with no separator, so the URL is the configured base followed directly by the
        // id.
        String id = request.getString("com.torlanix.extra.freeGiftSalePageId");

        NetworkConnection conn = new NetworkConnection(context,
                ShopManager.getFreeGiftUrl() + id);

        if (!ShopManager.getConfig().ssl) {
            // Certificate checks stay on unless the shop config turns ssl off.
            conn.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = conn.execute();

        Bundle bundle = CouponItemResponse.getParcelableResponse(
                result.body,
                "com.torlanix.extra.promotionGiftSalePage",
                FreeGiftSalePage.class);

        return bundle;
    }
}

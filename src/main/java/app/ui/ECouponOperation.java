/*
 * Runs one e-coupon request per call. The request type picks the endpoint and parameters, call
 * sends the request and returns the raw body, and CouponItemResponse parses that body into the
 * named class under a bundle key. The reads use GET and only pick uses POST.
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
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * The e-coupon requests: the member's coupons (3000), one coupon (3001), a pick (3002 basic, 3014
 * first download), the shop's coupons (3003) and the member's status for coupons (3008).
 */
public final class ECouponOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        // Each case reads its values from the request under its own key: 3000 reads the literal
        // key "bundle.extra.shop.id", while 3003 reads ShopRequestKeys.EXTRA_SHOP_ID, so a request
        // must carry the key of its own type.
        switch (request.getRequestType()) {
            case 3000:
                params.add(new BasicNameValuePair("shopId", request.getString("bundle.extra.shop.id")));
                return CouponItemResponse.getParcelableResponse(call(context, "member/list", params, NetworkConnection.Method.GET),
                        "com.torlanix.extra.membercouponlist", ECouponMemberList.class);
            case 3001:
                params.add(new BasicNameValuePair("id", request.getString(IdRequestKeys.EXTRA_ID)));
                return CouponItemResponse.getParcelableResponse(call(context, "detail", params, NetworkConnection.Method.GET),
                        "com.torlanix.extra.ecoupon.detail", ECouponDetail.class);
            case 3003:
                params.add(new BasicNameValuePair("shopId", request.getString(ShopRequestKeys.EXTRA_SHOP_ID)));
                return CouponItemResponse.getParcelableResponse(call(context, "shop/list", params, NetworkConnection.Method.GET),
                        "com.torlanix.extra.getlistwithoutcode", ECouponShopECouponList.class);
            case 3008:
                // The ids go to the server as one string, exactly as the request holds it.
                params.add(new BasicNameValuePair("ids", request.getString("com.member.list.string")));
                params.add(new BasicNameValuePair("fbId", request.getString("com.member.list.fb.id")));
                return CouponItemResponse.getParcelableResponse(call(context, "member/status", params, NetworkConnection.Method.GET),
                        "com.torlanix.extra.get.member.ecoupon.status.list", ECouponStatusList.class);
            default:
                // 3002 and 3014 pick a coupon for the device's member.
                params.add(new BasicNameValuePair("ecouponId", request.getString(BasicCouponPickRequest.apiPath)));
                params.add(new BasicNameValuePair("guid", request.getString(BasicCouponPickRequest.apiName)));
                // Every type not listed above lands in this branch. Only 3014 sends firstdownload,
                // so 3002 or any other type sends basic.
                params.add(new BasicNameValuePair("type", request.getRequestType() == 3014 ? "firstdownload" : "basic"));
                // For example, a 3014 request with id and guid set posts ecouponId, guid and
                // type=firstdownload to pick, and returns the reply as a ReturnCode.
                return CouponItemResponse.getParcelableResponse(call(context, "pick", params, NetworkConnection.Method.POST),
                        "com.torlanix.extra.pickby.ecouponid", ReturnCode.class);
        }
    }

    /**
     * Builds the address from ShopManager.getECouponUrl for the endpoint name, runs the connection
     * before returning and keeps only the body. A ConnectionException goes straight to the caller.
     */
    private static String call(Context context, String name, ArrayList<BasicNameValuePair> params, NetworkConnection.Method method)
            throws ConnectionException {
        return NetworkOperation.createConnection(context, ShopManager.getECouponUrl(name), params, method).execute().body;
    }
}

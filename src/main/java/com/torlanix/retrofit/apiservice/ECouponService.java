/*
 * Retrofit interface for coupon calls, each an RxJava Observable that runs only once subscribed.
 * Picking by code and using a coupon are form-encoded POSTs, while the list and the detail are
 * GETs with query parameters. The list answer is a bare JSON array, so it maps straight to
 * ArrayList<PhpCouponItem> with no wrapper object.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Calls to the shop's e-coupon server.
 */
public interface ECouponService {
    @FormUrlEncoded
    @POST("ecoupon/pickbycode")
    Observable<ReturnCode> pickECouponByCode(@Field("shopId") int shopId, @Field("code") String code, @Field("guid") String guid);

    @GET("coupon/list")
    Observable<ArrayList<PhpCouponItem>> getCouponList(@Query("shopId") int shopId, @Query("source") String source);

    @GET("coupon/detail")
    Observable<PhpCouponItem> getCouponDetail(@Query("id") int couponId);

    @FormUrlEncoded
    @POST("coupon/use")
    Observable<ReturnCode> useCoupon(@Field("id") int couponId);
}

package com.torlanix.retrofit.apiservice;

import com.google.gson.JsonArray;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Calls to the shop's web API server.
 */
public interface WebApiService {
    /** The shop's categories: each one's "Id" and "Name". */
    @GET("webapi/category/list")
    Observable<JsonArray> getCategories(@Query("shopId") int shopId);

    @GET("webapi/vip/info")
    Observable<VipMemberDataRoot> getVipInfo(@Query("shopId") int shopId, @Query("isBinding") boolean isBinding);
}

package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Calls to the shop's web API server.
 */
public interface WebApiService {
    @GET("webapi/vip/info")
    Observable<VipMemberDataRoot> getVipInfo(@Query("shopId") int shopId, @Query("isBinding") boolean isBinding);
}

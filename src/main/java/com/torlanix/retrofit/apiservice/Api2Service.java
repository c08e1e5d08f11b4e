/*
 * Retrofit interface for the second API server. Each method returns an RxJava Observable, and
 * nothing is sent until it is subscribed. The two POST calls are form-encoded, so each Field
 * becomes one name=value pair of the body. Registering sends the shop id as well, while updating a
 * token sends only the guid and the new token.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.openapp.AppProfile;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Calls to the shop's second API server: the app profile and the push registration.
 */
public interface Api2Service {
    @GET("api2/app/notification")
    Observable<AppProfile> getAppNotification();

    @FormUrlEncoded
    @POST("api2/notify/register")
    Observable<ReturnCode> registerDeviceToken(@Field("guid") String guid, @Field("shopId") int shopId, @Field("regId") String regId);

    @FormUrlEncoded
    @POST("api2/notify/updatetoken")
    Observable<ReturnCode> getNotifyUpdateTokenRequest(@Field("guid") String guid, @Field("regId") String regId);
}

/*
 * Keeps one shared holder of the app's Retrofit services and exposes static wrappers over them.
 * Each wrapper reads the static instance, forwards its arguments in the same order to the matching
 * service method, and composes the result with IoMainTransformer, so every caller gets the same
 * scheduling.
 */
package app.ui;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.WebApiService;

import rx.Observable;

/**
 * The app's Retrofit services, set by ShopApplication.onCreate.
 */
public final class ShoppingApi {
    /**
     * Null until assigned; every static wrapper dereferences it, so calling one before that throws
     * NullPointerException.
     */
    public static ShoppingApi instance;
    public WebApiService webApiService;
    public Api2Service api2Service;
    public ECouponService eCouponService;

    public static Observable<ReturnCode> registerDeviceToken(String guid, int shopId, String regId) {
        return instance.api2Service.registerDeviceToken(guid, shopId, regId).compose(new IoMainTransformer());
    }

    /**
     * A page of the shop's sale pages that match the search, answered on the main thread.
     */
    public static Observable<ShopSalePageBySearch> searchSalePages(int shopId, String keyword, String orderBy, int startIndex,
            int maxCount, boolean displayScore, int shopCategoryId, String minPrice, String maxPrice, String payType,
            String shippingType, double scoreThreshold, boolean isResearch) {
        // No argument is checked or defaulted here; each reaches the service exactly as given.
        return instance.webApiService.searchSalePages(shopId, keyword, orderBy, startIndex, maxCount, displayScore, shopCategoryId,
                minPrice, maxPrice, payType, shippingType, scoreThreshold, isResearch).compose(new IoMainTransformer());
    }
}

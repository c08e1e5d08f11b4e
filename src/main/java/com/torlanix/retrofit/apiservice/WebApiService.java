/*
 * Retrofit interface for the shop's web API: categories, VIP info, the cart and its changes, the
 * trace list, promotions and search. Every call returns an RxJava Observable and goes out only
 * when subscribed; POSTs are form-encoded and GETs send query parameters. The cart is read as raw
 * text, while every call that changes it answers only with a ReturnCode, so after a change the
 * cart must be fetched again to see its new items and amounts. Paged calls take startIndex and
 * maxCount, and the reach-quantity page fetches promotion detail 50 sale pages at a time.
 */
package com.torlanix.retrofit.apiservice;

import com.google.gson.JsonArray;
import com.torlanix.data.model.search.ShopCategoryListBySearch;
import com.torlanix.data.model.search.ShopHotKeywordList;
import com.torlanix.data.model.search.ShopPayShippingList;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Calls to the shop's web API server.
 */
public interface WebApiService {
    /** The shop's categories: each one's "Id", "Name" and, under another, that one's id as "Parent". */
    @GET("webapi/category/list")
    Observable<JsonArray> getCategories(@Query("shopId") int shopId);

    /**
     * isBinding goes out as true or false in the query string.
     */
    @GET("webapi/vip/info")
    Observable<VipMemberDataRoot> getVipInfo(@Query("shopId") int shopId, @Query("isBinding") boolean isBinding);

    // The cart: its JSON text as the server answers it, and the calls that change it.

    @GET("webapi/shoppingcart/get")
    Observable<String> getShoppingCart(@Query("shopId") int shopId, @Query("source") String source);

    /**
     * Sends the sale page, its SKU and a quantity as form fields. In CartScreensTest, one plus tap
     * on a quantity of 1 leaves the server's item at 2.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/update")
    Observable<ReturnCode> updateShoppingCartItem(@Field("shopId") int shopId, @Field("salePageId") int salePageId, @Field("saleProductSKUId") int skuId, @Field("qty") int qty);

    /**
     * Names the item by sale page and SKU. The answer carries only a ReturnCode, so the cart has
     * to be read again to see the item gone.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/remove")
    Observable<ReturnCode> getShoppingCartRemoveItem(@Field("shopId") int shopId, @Field("salePageId") int salePageId, @Field("saleProductSKUId") int skuId, @Field("skuId") int skuId2);

    /**
     * Moves the item from skuId to newSkuId; in CartScreensTest, SKU 10011 becomes 10012 this way.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/changesku")
    Observable<ReturnCode> changeShoppingCartSku(@Field("shopId") int shopId, @Field("salePageId") int salePageId, @Field("saleProductSKUId") int skuId, @Field("newSkuId") int newSkuId);

    /**
     * Answers with ShopShipping, whose list is empty rather than null when the JSON lacks it.
     */
    @GET("webapi/shoppingcart/shopshipping")
    Observable<ShopShipping> getShopShipping(@Query("shopId") int shopId);

    /**
     * In CartScreensTest, picking the second shipping type records SevenEleven as the cart's
     * shipping on the server.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/shipping")
    Observable<ReturnCode> setShoppingCartShipping(@Field("shopId") int shopId, @Field("shippingProfileTypeDef") String shippingProfileTypeDef);

    /**
     * statisticsTypeDef carries a StatisticsTypeDef name such as CreditCardInstallment, and bank
     * carries the installment bank that was picked, as the pay-type test records it on the server.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/paytype")
    Observable<ReturnCode> setShoppingCartPayType(@Field("shopId") int shopId, @Field("statisticsTypeDef") String statisticsTypeDef, @Field("bank") String bank);

    /** Sends the cart as an order; the answer's Data is the order's code. */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/checkout")
    Observable<ReturnCode> checkoutShoppingCart(@Field("shopId") int shopId);

    /** Adds the sale page to the member's trace list. */
    @FormUrlEncoded
    @POST("webapi/trace/insert")
    Observable<ReturnCode> getTraceSalePageInsertItem(@Field("salePageId") String salePageId, @Field("shopId") String shopId);

    /** A promotion with one page of its sale pages. */
    @GET("webapi/promotion/detail")
    Observable<PromotionDetail> getPromotionDetailList(@Query("promotionId") int promotionId, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Answers with a bare JSON array of the same PromotionList type the cart JSON nests.
     */
    @GET("webapi/promotion/list")
    Observable<ArrayList<PromotionList>> getPromotionList(@Query("shopId") int shopId);

    /** The shop's sale pages that match the keyword and the filters, a page at a time. */
    @GET("webapi/search/salepages")
    Observable<ShopSalePageBySearch> searchSalePages(@Query("shopId") int shopId, @Query("keyword") String keyword,
            @Query("orderBy") String orderBy, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount,
            @Query("displayScore") boolean displayScore, @Query("shopCategoryId") int shopCategoryId,
            @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("payType") String payType,
            @Query("shippingType") String shippingType, @Query("scoreThreshold") double scoreThreshold,
            @Query("isResearch") boolean isResearch);

    /** The categories that the results of a search fall in. */
    @GET("webapi/search/categories")
    Observable<ShopCategoryListBySearch> getShopCategoryListBySearch(@Query("shopId") int shopId, @Query("keyword") String keyword,
            @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("payType") String payType,
            @Query("shippingType") String shippingType, @Query("scoreThreshold") double scoreThreshold,
            @Query("isResearch") boolean isResearch);

    /** The words searched most, at most count of them. */
    @GET("webapi/search/hotkeywords")
    Observable<ShopHotKeywordList> getShopHotKeywordList(@Query("shopId") int shopId, @Query("count") int count);

    /** The shop's pay types and shipping types, to filter a search by. */
    @GET("webapi/shop/payshipping")
    Observable<ShopPayShippingList> getShopPayTypeAndShippingTypeList(@Query("shopId") int shopId, @Query("type") String type);
}

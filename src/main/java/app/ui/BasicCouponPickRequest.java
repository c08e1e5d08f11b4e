/*
 * Holds two extra keys: apiPath names the coupon id extra, apiName the app guid extra.
 */
package app.ui;

/**
 * Extra names of the request that picks a basic e-coupon (3002): the coupon id and the app guid.
 */
final class BasicCouponPickRequest {
    static final String apiPath = "com.torlanix.extra.ecoupon.id";
    static final String apiName = "com.torlanix.extra.ecoupon.guid";
}

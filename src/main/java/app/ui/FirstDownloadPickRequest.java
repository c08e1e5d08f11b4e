/*
 * Holds two intent extra key constants: the ecoupon id key is in apiPath and the guid key is in
 * apiName.
 */
package app.ui;

/**
 * Extra names of the request that picks the first-download e-coupon (3014): the coupon id and the
 * app guid.
 */
final class FirstDownloadPickRequest {
    static final String apiPath = "com.torlanix.extra.ecoupon.id";
    static final String apiName = "com.torlanix.extra.ecoupon.guid";
}

/*
 * Names are kept exactly as the server spells them. Near-duplicates such as Invoice and InvoiceV2,
 * or ECoupon, EcouponList and MyECoupon, are separate kinds.
 */
package app.ui;

/**
 * The kinds of messages in the push inbox, by the type names the server uses; each kind has its
 * icon.
 */
public enum NotifyType {
    Coupon,
    AllAct,
    MallAct,
    ShopAct,
    TraceListNewest,
    TraceListPriceReduction,
    CustomerService,
    TradesOrderDetail,
    TradesOrderDetailV2,
    TradesOrderList,
    InvoiceV2,
    Invoice,
    EcouponList,
    ECoupon,
    MyECoupon,
    SmartWiFi,
    LocationRewardPoint
}

/*
 * Matched to NotifyTargetKey by ordinal, so a constant added here needs one at the same place
 * there.
 */
package app.ui;

/**
 * The screens a notification can lead to, in the same order as NotifyTargetKey.
 */
public enum NotifyTargetType {
    SalePage,
    ShopHome,
    MallHome,
    Coupon,
    LocationList
}

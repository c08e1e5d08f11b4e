/*
 * The pairing with NotifyTargetType is by ordinal, so both enums must be reordered together.
 */
package app.ui;

/**
 * The push message's "o" values, one for each NotifyTargetType and in the same order.
 */
public enum NotifyTargetKey {
    salepage,
    shophome,
    mallhome,
    coupon,
    locationlist
}

package com.torlanix.event;

/**
 * The member picked an e-coupon.
 */
public class PickECouponSuccessEvent {
}

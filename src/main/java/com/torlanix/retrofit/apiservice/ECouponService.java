package com.torlanix.retrofit.apiservice;

/**
 * Calls to the shop's e-coupon server.
 */
public interface ECouponService {
}

/*
 * Event holding the coupon count as text; the count is null until setEcouponNumber is called.
 */
package com.torlanix.event;

/**
 * The wallet loaded: how many e-coupons the member holds, as text.
 */
public class ECouponLoginEvent {
    private String ecouponNumber;

    public void setEcouponNumber(String number) {
        ecouponNumber = number;
    }

    public String getEcouponNumber() {
        return ecouponNumber;
    }
}

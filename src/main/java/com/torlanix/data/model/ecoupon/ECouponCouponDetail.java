/*
 * Plain holder of a coupon's id, its title and its discount as a double.
 */
package com.torlanix.data.model.ecoupon;

/**
 * An e-coupon used on the cart: its id, title and discount.
 */
public class ECouponCouponDetail {
    public int Id;
    public String Title;
    public double DiscountPrice;
}

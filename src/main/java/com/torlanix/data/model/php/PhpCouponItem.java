package com.torlanix.data.model.php;

/**
 * A coupon of the coupon pages.
 */
public class PhpCouponItem {
}

/*
 * Groups a coupon item's own id with three nested parts, coupon, content and shop, all as public
 * fields; only coupon has a getter.
 */
package com.torlanix.data.model.php;

/**
 * A coupon of the coupon pages: its limits and the member's use, its text and its shop.
 */
public class PhpCouponItem {
    public int id;
    public Coupon coupon;
    public Content content;
    public Shop shop;

    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * The coupon's limits, where its serial number comes from, and the member's copy of it.
     */
    public static class Coupon {
        public int id;
        /**
         * Several ids sit side by side: the item's id, this coupon's id, user_coupon_id and the
         * content's id, each a separate value.
         */
        public int user_coupon_id;
        public int count_limit;
        public int usage_limit;
        public String serial_number_origin_type;
        public String serial_number;
        public boolean user_usage_status;
    }

    /**
     * The coupon's page text.
     */
    public static class Content {
        public int id;
        public String title;
    }

    /**
     * The shop that gives the coupon.
     */
    public static class Shop {
        public String title;
    }
}

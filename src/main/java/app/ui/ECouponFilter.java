/*
 * Prunes an e-coupon shop list in place. Each shop's coupon list is filtered with CouponFilter
 * first, then the shop list itself with ShopECouponFilter, so the shop predicate sees coupon lists
 * that are already pruned. The static checks match coupon types case-insensitively; the supported
 * set is the basic set plus firstdownload and code.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;

import java.util.Iterator;

import org.apache.commons.collections.CollectionUtils;

public final class ECouponFilter {
    public static boolean isBasicCouponType(String couponType) {
        return couponType.toLowerCase().equals("drawout") || couponType.toLowerCase().equals("opencard")
                || couponType.toLowerCase().equals("birthday");
    }

    public static boolean isSupportedCouponType(String couponType) {
        return couponType.toLowerCase().equals("drawout") || couponType.toLowerCase().equals("opencard")
                || couponType.toLowerCase().equals("birthday") || couponType.toLowerCase().equals("firstdownload")
                || couponType.toLowerCase().equals("code");
    }

    /**
     * Returns the same object it was given, now modified.
     */
    public final ECouponShopECouponList filterCoupons(ECouponShopECouponList couponList) {
        Iterator iterator = couponList.ShopECouponList.iterator();

        while(iterator.hasNext()) {
            ECouponShopECoupon shopCoupon = (ECouponShopECoupon)iterator.next();
            CollectionUtils.filter(shopCoupon.ECouponList, new CouponFilter(this));
        }

        CollectionUtils.filter(couponList.ShopECouponList, new ShopECouponFilter(this));
        return couponList;
    }
}

/*
 * Removes from the given list, in place, every coupon that CouponUsablePredicate rejects, and
 * returns the same list object.
 */
package app.ui;

import com.torlanix.data.model.php.PhpCouponItem;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Keeps, in place, the coupons the member can still use.
 */
public final class PhpCouponFilter {
    public List<PhpCouponItem> filterUsable(List<PhpCouponItem> coupons) {
        CollectionUtils.filter(coupons, new CouponUsablePredicate(this));
        return coupons;
    }
}

/*
 * Predicate that reads each ECouponDetail's TypeDef and keeps the coupon only when that is
 * non-null and ECouponFilter.isSupportedCouponType accepts it.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import org.apache.commons.collections.Predicate;

/**
 * Keeps the e-coupons whose type the app supports.
 */
final class CouponFilter implements Predicate {
    private ECouponFilter holder;

    CouponFilter(ECouponFilter ecouponFilter) {
        holder = ecouponFilter;
    }

    @Override
    public final boolean evaluate(Object obj) {
        // An object that is not an ECouponDetail makes the cast throw.
        String type = ((ECouponDetail) obj).TypeDef;
        return type != null && ECouponFilter.isSupportedCouponType(type);
    }
}

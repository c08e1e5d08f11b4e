/*
 * Commons Collections predicate that keeps only coupons the user can still use, judged by the
 * coupon's `user_usage_status` flag.
 */
package app.ui;

import com.torlanix.data.model.php.PhpCouponItem;

import org.apache.commons.collections.Predicate;

final class CouponUsablePredicate implements Predicate {
    private PhpCouponFilter holder;

    CouponUsablePredicate(PhpCouponFilter phpCouponFilter) {
        holder = phpCouponFilter;
    }

    @Override
    public final boolean evaluate(Object obj) {
        // Any object that is not a `PhpCouponItem` throws `ClassCastException`.
        return ((PhpCouponItem) obj).getCoupon().user_usage_status;
    }
}

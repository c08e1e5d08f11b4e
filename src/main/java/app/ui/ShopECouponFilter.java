/*
 * A commons-collections predicate that casts each element to ECouponShopECoupon and passes it only
 * when its ECouponList is non-null and non-empty. An element of any other type throws a
 * ClassCastException.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;

import org.apache.commons.collections.Predicate;

/**
 * Keeps the shops that still have e-coupons.
 */
final class ShopECouponFilter implements Predicate {
    private ECouponFilter holder;

    ShopECouponFilter(ECouponFilter ecouponFilter) {
        holder = ecouponFilter;
    }

    @Override
    public final boolean evaluate(Object obj) {
        ECouponShopECoupon shop = (ECouponShopECoupon) obj;
        return shop.ECouponList != null && !shop.ECouponList.isEmpty();
    }
}

/*
 * Cart list row for an e-coupon (電子禮券) that holds the coupon detail, its discount and a position.
 * It reports view type 10011 and a divider height of 14dp.
 */
package app.ui;

import android.util.TypedValue;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

/*
 * 電子禮券
 */
public final class ECouponItem implements CartListItem {

    double discount;

    ECouponCouponDetail detail;

    int position;

    private int viewType;

    public ECouponItem(int position, ECouponCouponDetail detail, double discount) {
        this.position = position;
        this.detail = detail;
        this.discount = discount;
        this.viewType = 10011;
    }

    @Override public int getItemType() {
        return viewType;
    }

    @Override public int getDividerHeight() {
        // Converts 14dp to pixels with the app's display metrics and rounds the result. For
        // example, a density of 2.0 gives 28 pixels.
        return Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14, ShopApplication.getAppResources().getDisplayMetrics()));
    }
}

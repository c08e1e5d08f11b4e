/*
 * Receives the pick action for one tapped coupon; ECouponListFragment implements it for its
 * adapter.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

public interface ECouponDetailCallback {
    void onPickClicked(ECouponDetail detail);
}

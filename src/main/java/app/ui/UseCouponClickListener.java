/*
 * Holds its fragment for as long as the view keeps this listener. The clicked view itself is never
 * looked at.
 */
package app.ui;

import android.view.View;

/**
 * Click listener that calls showECoupon on the owning fragment.
 */
final class UseCouponClickListener implements View.OnClickListener {

	private CouponDetailFragment owner;

	UseCouponClickListener(CouponDetailFragment m)
	{
		owner = m;
	}

	@Override
	public final void onClick(View v)
	{
		owner.showECoupon();
	}
}

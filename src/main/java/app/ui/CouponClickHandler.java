/*
 * Opens the coupon detail page for a coupon tapped in the list fragment, passing its id and
 * copying the fragment's home-button flag when that argument exists. Outside the user's own list,
 * a coupon only opens if its count limit exceeds its usage limit.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.data.model.php.PhpCouponItem;

final class CouponClickHandler implements CouponListAdapter.CouponItemListener
{
    private CouponListFragment fragment;

    CouponClickHandler(CouponListFragment c)
    {
        this.fragment = c;
    }

    @Override
    public final void onCouponSelected(PhpCouponItem coupon)
    {
        Bundle arg = new Bundle();
        arg.putInt("com.torlanix.coupon.couponId", coupon.id);

        if (fragment.getArguments() != null && fragment.getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
        {
            arg.putBoolean("com.torlanix.extra.loadHomeBtn", fragment.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        }

        if (!fragment.sourceType.equals("com.torlanix.coupon.myList"))
        {
            // Outside the user's own list, only coupons with quantity left open the detail page
            if (!(coupon.coupon.count_limit > coupon.coupon.usage_limit))
            {
                // For example, count_limit 10 and usage_limit 10 returns here; 11 and 10 goes on
                // to open the detail page.
                return;
            }
        }

        ContentRedirector redirect = ContentRedirector.create(CouponDetailFragment.class);
        redirect.arguments = arg;
        redirect.start(fragment.getActivity());
    }
}

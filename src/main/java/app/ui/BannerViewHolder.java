package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Holds the banner row for an e-coupon item; the banner stays still and is tied to the parent
 * pager.
 */
public final class BannerViewHolder extends DisplayItemAdapter.BaseViewHolder
{
    private BannerView banner;
    private FragmentActivity activity;

    public BannerViewHolder(FragmentActivity fragmentActivity, ViewPager viewPager, BannerView bannerView)
    {
        super(bannerView, null);

        activity = fragmentActivity;
        this.banner = bannerView;
        this.banner.setIsAutoFlippable(false);
        AppResourceHelper.getAppResourceColor();
        this.banner.setBackgroundColor(-657931);
        this.banner.setParentViewPager(viewPager);
    }

    @Override
    public final void bind(DisplayItem displayItem, int adapterPosition)
    {
        // Only ECouponItem2 may be bound here; other items throw ClassCastException.
        ECouponItem2 eCouponItem2 = (ECouponItem2) displayItem;
        super.bind(eCouponItem2, adapterPosition);

        ECouponItem2.ECouponData couponData = eCouponItem2.data;
        // Only populate ECoupon on banner once
        if (itemView.getTag() == null || itemView.getTag() != eCouponItem2)
        {
            new CouponPromoFetcher().fetch(banner, couponData.coupons, couponData.promotions,
                    activity);
            itemView.setTag(eCouponItem2);
        }
    }
}

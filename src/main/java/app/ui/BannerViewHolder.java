package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the banner row for an e-coupon item: up to three coupon and promotion banners, shown once
 * their pictures have loaded.
 */
public final class BannerViewHolder extends BaseRecyclerAdapter.BaseViewHolder
{
    View container;
    View banner1;
    View banner2;
    View banner3;
    TextView title1;
    TextView title2;
    TextView title3;
    int expectedCount;
    int loadedCount;
    private FragmentActivity activity;

    public BannerViewHolder(FragmentActivity fragmentActivity, View bannerView)
    {
        super(bannerView, null);

        activity = fragmentActivity;
        container = bannerView.findViewById(R.id.home_strip_container);
        banner1 = bannerView.findViewById(R.id.home_strip_banner1);
        banner2 = bannerView.findViewById(R.id.home_strip_banner2);
        banner3 = bannerView.findViewById(R.id.home_strip_banner3);
        title1 = (TextView) bannerView.findViewById(R.id.home_strip_title1);
        title2 = (TextView) bannerView.findViewById(R.id.home_strip_title2);
        title3 = (TextView) bannerView.findViewById(R.id.home_strip_title3);
        bannerView.setBackgroundColor(-657931);
    }

    @Override
    public final void bind(DisplayItem displayItem, int adapterPosition)
    {
        // Only CouponPromoItem may be bound here; other items throw ClassCastException.
        CouponPromoItem couponPromoItem = (CouponPromoItem) displayItem;
        super.bind(couponPromoItem, adapterPosition);

        CouponPromoItem.ECouponData couponData = couponPromoItem.data;
        // Only populate ECoupon on banner once
        if (itemView.getTag() == null || itemView.getTag() != couponPromoItem)
        {
            new CouponPromoFetcher().fetch(this, couponData.coupons, couponData.promotions,
                    activity);
            itemView.setTag(couponPromoItem);
        }
    }
}

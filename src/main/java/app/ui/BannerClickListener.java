/*
 * Click handler for home banner pages: it logs a fixed carousel-ad analytics event and forwards
 * the click to the listener of the owning `HomeBannerPagerViewHolder`.
 */
package app.ui;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    private HomeBannerPagerViewHolder holder;

    BannerClickListener(HomeBannerPagerViewHolder bannerViewHolder) {
        holder = bannerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        Analytics.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click", "\u8f2a\u64ad\u770b\u677f");
        // The listener is optional. When it is null the click is only logged.
        if (holder.listener != null) {
            // Expects the clicked page view's tag to hold a `LayoutItem`. Any other tag type
            // throws here.
            LayoutItem layoutitem = (LayoutItem) view.getTag();
            holder.listener.onItemClick(holder.position, layoutitem);
        }
    }
}

/*
 * Works in two passes. The first fetch copies coupons, then promotions into the room left, into
 * lists the caller passes. The second fetch hides the strip and starts one thread per chosen
 * banner. Each thread loads its picture and hands it on the UI thread to a BannerImageCallback,
 * which works against the counters reset on the holder.
 */
package app.ui;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;

import java.util.ArrayList;

/**
 * Picks the shop's coupons and promotions for the home strip, three at most, coupons first, and
 * loads their banners into the strip.
 */
public final class CouponPromoFetcher {
    /**
     * Cap shared by coupons and promotions together.
     */
    private static final int MAX_BANNERS = 3;

    /**
     * Fills the lists from the shop's introduction; true when there is anything to show.
     */
    public boolean fetch(ShopIntroduceEntity shop, ArrayList<ECouponDetail> coupons, ArrayList<Promotion> promotions) {
        if (shop.ECouponList != null) {
            for (ECouponDetail coupon : shop.ECouponList) {
                // Coupons past the cap are skipped, not an error; items already in the caller's
                // lists also count toward it.
                if (coupons.size() < MAX_BANNERS) {
                    coupons.add(coupon);
                }
            }
        }
        if (shop.PromotionList != null) {
            for (Promotion promotion : shop.PromotionList) {
                // Promotions only get the room the coupons left: 2 coupons and 4 promotions end as
                // 2 and 1, and 3 coupons leave none.
                if (coupons.size() + promotions.size() < MAX_BANNERS) {
                    promotions.add(promotion);
                }
            }
        }
        return !coupons.isEmpty() || !promotions.isEmpty();
    }

    /**
     * Hides the strip and its slots, then loads each banner's picture off the main thread; the
     * strip shows once every picture has reported.
     */
    public void fetch(BannerViewHolder holder, ArrayList<ECouponDetail> coupons, ArrayList<Promotion> promotions, FragmentActivity activity) {
        holder.container.setVisibility(View.GONE);
        for (View slot : new View[] {holder.banner1, holder.banner2, holder.banner3, holder.title1, holder.title2, holder.title3}) {
            slot.setVisibility(View.GONE);
        }
        // The number of callbacks the strip waits for; with nothing chosen it is 0 and no load
        // starts.
        holder.expectedCount = coupons.size() + promotions.size();
        holder.loadedCount = 0;
        // Positions start at 1 and continue from coupons into promotions, so after two coupons the
        // first promotion gets 3.
        int position = 1;
        for (ECouponDetail coupon : coupons) {
            load(activity, holder, coupon.PicUrl, coupon.Title, position++);
        }
        for (Promotion promotion : promotions) {
            load(activity, holder, promotion.BannerUrl, promotion.Title, position++);
        }
    }

    private static void load(final FragmentActivity activity, final BannerViewHolder holder, final String url, final String title, final int position) {
        // The picture is loaded off the UI thread, and only the result is posted back with
        // runOnUiThread, since views may only change on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader2.with(activity).load("http:" + AppUtils.normalizeUrl(url));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new BannerImageCallback(holder).onImageLoaded(bitmap, title, position);
                    }
                });
            }
        }).start();
    }
}

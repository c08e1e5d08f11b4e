/*
 * Horizontal scroller that holds one LinearLayout row of banner images. setPromotions rebuilds
 * that row on each call. Every banner gets a fixed height, an image load and its own click
 * listener.
 */
package app.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlanix.data.model.promotion.Promotion;

import java.util.List;

/**
 * The banners of a category's promotions side by side; a tap on one opens that promotion.
 */
public final class CategoryPromotionCarousel extends HorizontalScrollView {
    private final LinearLayout banners;

    public CategoryPromotionCarousel(Context context) {
        super(context);
        banners = new LinearLayout(context);
        addView(banners);
    }

    public void setPromotions(List<Promotion> promotions) {
        // Old banners are removed first, so repeated calls replace the row instead of adding to
        // it.
        banners.removeAllViews();
        // 80 dp in pixels. At density 2.0 this is 160 px.
        int height = Math.round(getResources().getDisplayMetrics().density * 80);
        for (Promotion promotion : promotions) {
            ImageView banner = new ImageView(getContext());
            // With adjustViewBounds and a wrap_content width, the width follows the image's aspect
            // ratio at the fixed height.
            banner.setAdjustViewBounds(true);
            banners.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
            ImageLoader2.with(getContext()).load("http:" + AppUtils.normalizeUrl(promotion.BannerUrl), banner);
            banner.setOnClickListener(new CategoryPromotionClickListener(this, promotion));
        }
    }
}

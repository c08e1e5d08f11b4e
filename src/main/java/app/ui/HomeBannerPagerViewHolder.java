/*
 * Binds one section of the home list to a banner carousel. The constructor fixes the row's height
 * and hands the banner its parent ViewPager. Each bind gives the banner a new PagerAdapter that
 * builds one image view per template of the section. Every image carries a LayoutItem of view type
 * 1004 as its tag, and taps go to a BannerClickListener built with this holder.
 */
package app.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * The home carousel row: one picture per entry of the carousel template; a tap opens the entry's
 * target.
 */
public final class HomeBannerPagerViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final BannerView banner;

    public HomeBannerPagerViewHolder(BannerView banner, ViewPager viewPager, OnItemClickListener listener) {
        super(banner, listener);
        this.banner = banner;
        banner.setParentViewPager(viewPager);
        // Converts 180 dp to pixels for this screen's density; for example, 180 dp at density 2.0
        // gives 360 px. The row spans the list's full width.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, banner.getResources().getDisplayMetrics()));
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void bind(DisplayItem item, final int position) {
        // The cast assumes only SectionItem items reach this holder; any other DisplayItem throws
        // ClassCastException.
        final SectionItem<?> section = (SectionItem<?>) item;
        super.bind(section, position);
        // A fresh adapter on every bind means a recycled holder never shows the previous section's
        // pages. getCount reads section.templates each time, so the page count follows that list.
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return section.templates.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the image views themselves, because instantiateItem returns the view
                // as the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LayoutTemplateData data = section.templates.get(page);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setTag(new LayoutItem(1004, section.label, data));
                image.setOnClickListener(new BannerClickListener(HomeBannerPagerViewHolder.this));
                // The picture path is normalised by AppUtils and then prefixed with "http:" before
                // the asynchronous load.
                ImageLoader2.with(container.getContext()).load("http:" + AppUtils.normalizeUrl(data.PicturePath.FullUrl), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                // Removes the page view the pager drops, so pages no longer kept do not pile up in
                // the container.
                container.removeView((View) object);
            }
        });
    }
}

/*
 * Drives an info module image pager. A page selection updates the page indicator and forwards the
 * position to an optional listener. Scroll state stops auto-scroll while the pager moves and
 * restarts it when idle.
 */
package app.ui;

import android.support.v4.view.ViewPager;

final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    private InfoModuleDetailAdapter.ImagePagerViewHolder holder;

    PagerPageChangeListener(InfoModuleDetailAdapter.ImagePagerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Shown one-based: position 0 of 3 pages reads "1/3".
        holder.pageIndicator.setText((position + 1) + "/" + holder.pagerAdapter.getCount());
        if (holder.pageListener != null) {
            holder.pageListener.onPageChanged(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Any non-idle state, whether dragging or settling, stops auto-scroll, so it resumes only
        // once the pager rests.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            InfoModuleDetailAdapter.ImagePagerViewHolder.startAutoScroll(holder);

        } else {
            InfoModuleDetailAdapter.ImagePagerViewHolder.stopAutoScroll(holder);
        }
    }

}

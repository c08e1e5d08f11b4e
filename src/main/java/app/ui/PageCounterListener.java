/*
 * Keeps a photo viewer's page counter current. On each page selection it rewrites the indicator
 * from the position and the adapter's count, then notifies the adapter so its pages refresh.
 */
package app.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

final class PageCounterListener implements ViewPager.OnPageChangeListener {
    private PhotoViewActivity activity;

    PageCounterListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // dummy
    }

    @Override
    public final void onPageSelected(int position) {
        TextView indicator = activity.pageIndicator;
        // The zero-based position goes to formatPageIndicator unchanged, so any one-based
        // numbering happens there.
        indicator.setText(PhotoViewActivity.formatPageIndicator(activity, position, activity.pagerAdapter.getCount()));
        activity.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // dummy
    }
}

/*
 * Reports home tab swipes and page changes to analytics for a HomeTabFragment, and keeps that
 * fragment's title in step with the shown page.
 */
package app.ui;

import android.support.v4.view.ViewPager;

/**
 * 首頁與 tab 更換的監聽器
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private HomeTabFragment fragment;

    TabPageChangeListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the start of a drag is reported; idle and settling states send nothing.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            Analytics.sendEvent(fragment.getString(R.string.ga_shop_intro), fragment.getString(R.string.ga_action_swipe),
                    fragment.getString(R.string.ga_action_shop_intro_swipe_label));
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The page type is the pager adapter's title string at this position, compared with
        // ModuleType names.
        String pageType = this.fragment.pagerAdapter.titles.get(position);

        // A type matching none of the names keeps the previous title, so the screen name reuses
        // it.
        if (pageType.equals(PageFactory.ModuleType.Home.name())) {
            this.fragment.title = this.fragment.getString(R.string.ga_home_home);
        } else if (pageType.equals(PageFactory.ModuleType.SalePageList.name())) {
            this.fragment.title = this.fragment.getString(R.string.ga_home_salepagelist);
        } else if (pageType.equals(PageFactory.ModuleType.HotSaleRanking.name())) {
            this.fragment.title = this.fragment.getString(R.string.ga_home_hotsale);
        } else if (pageType.equals(PageFactory.ModuleType.InfoModule.name())) {
            this.fragment.title = this.fragment.getString(R.string.ga_home_info);
        } else if (pageType.equals(PageFactory.ModuleType.Blog.name())) {
            this.fragment.title = this.fragment.getString(R.string.ga_home_blog);
        } else if (pageType.equals(PageFactory.ModuleType.Location.name())) {
            this.fragment.title = this.fragment.getString(R.string.ga_home_location);
        }

        // The screen name is the shop intro prefix followed by the current title, set before the
        // screen view is sent.
        Analytics.setScreenName(this.fragment.getString(R.string.analytics_screen_name_shop_intro)
                + this.fragment.title);
        Analytics.sendScreenView();
    }

}

/*
 * Holds the tab fragment only to read three string resources. On a click, it passes them to
 * Analytics.sendEvent in the order shop intro, tab click, home tab label.
 */
package app.ui;

import android.view.View;

/**
 * A custom tab click only sends an analytics event, built from three string resources.
 */
final class HomeTabClickListener implements View.OnClickListener {
    private HomeTabFragment fragment;

    HomeTabClickListener(HomeTabFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View paramView) {
        String str1 = this.fragment.getString(R.string.ga_shop_intro);
        String str2 = this.fragment.getString(R.string.ga_action_tab_click);
        String str3 = this.fragment.getString(R.string.ga_label_home_tab);
        Analytics.sendEvent(str1, str2, str3);
    }
}

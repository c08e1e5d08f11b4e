/*
 * Pager adapter behind HomeTabFragment's tabs. fragments gives the pages and the count, and titles
 * holds module keys that getPageTitle maps to display text through ShopConfig.tabTitles.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Entries are added in pairs, so index i of titles names page i of fragments.
     */
    final ArrayList<String> titles = new ArrayList<String>();
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabPagerAdapter(FragmentManager paramFragmentManager)
    {
        super(paramFragmentManager);
    }

    @Override
    public final int getCount()
    {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int paramInt)
    {
        return this.fragments.get(paramInt);
    }

    @Override
    public final CharSequence getPageTitle(int paramInt)
    {
        return ShopConfig.tabTitles.get(this.titles.get(paramInt));
    }
}

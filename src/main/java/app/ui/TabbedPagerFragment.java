/*
 * Abstract base for screens with a ViewPager, a sliding tab strip and a header.
 * onCreateContentView inflates the shared layout, stores the pager and tab strip in inherited
 * fields and styles the tabs. onStart sets up the header before the base onStart runs. onStop
 * clears the header's callback and unregisters it from the default EventBus before the base onStop
 * runs.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;

import de.greenrobot.event.EventBus;

public abstract class TabbedPagerFragment extends BaseRequestFragment
{

    private PagerTabHeader tabs;

    public TabbedPagerFragment()
    {
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.tabbed_pager, container, false);
        viewPager = (ViewPager)view.findViewById(R.id.tabbed_pager_view_pager);
        tabLayout = (SlidingTabLayout)view.findViewById(R.id.home_tabs);
        tabs = (PagerTabHeader)view.findViewById(R.id.tabbed_pager_header);
        ViewPagerHelper.applyTabStyle(tabLayout);
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle)
    {
    }

    @Override
    public void onStart()
    {
        tabs.setup(getActivity());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        PagerTabHeader header = tabs;
        header.callback = null;
        EventBus.getDefault().unregister(header);
        super.onStop();
    }
}

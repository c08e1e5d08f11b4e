/*
 * Request fragment whose view is a ViewPager with a styled sliding tab strip, inflated from one
 * layout into fields of the superclass. onCreateView is final, so subclasses fill the pager but
 * cannot change the layout. Request results are ignored unless a subclass overrides
 * onRequestFinished.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;

public abstract class BaseViewPagerFragment extends BaseRequestFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the caller adds the returned view to the container.
        View mainView = inflater.inflate(R.layout.fragment_base_viewpager, container, false);
        viewPager = (ViewPager) mainView.findViewById(R.id.view_pager);
        tabs = (SlidingTabLayout) mainView.findViewById(R.id.sliding_tabs);
        ViewPagerHelper.applyTabStyle(tabs);
        return mainView;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }
}

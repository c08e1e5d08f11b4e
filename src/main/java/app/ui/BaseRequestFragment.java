/*
 * Routes the framework's onCreateView through a two-argument form and then onCreateContentView, so
 * a subclass may override either level; the default returns null, which leaves the fragment
 * without a view. The pager and tab fields are for subclasses to fill.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A request fragment over a view pager with its tabs; a subclass makes its view in
 * onCreateView(inflater, container) or onCreateContentView(inflater, container).
 */
public abstract class BaseRequestFragment extends RequestFragment {
    protected ViewPager viewPager;
    protected SlidingTabLayout tabs;
    protected SlidingTabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateContentView(inflater, container);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}

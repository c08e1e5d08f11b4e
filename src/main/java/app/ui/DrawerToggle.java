/*
 * Drawer toggle for the home screen that reports drawer state on the default EventBus. Closing the
 * drawer posts a SlidingMenuCloseEvent object. Opening it posts the plain string
 * "onSlidingMenuOpened" and records an analytics screen view, so subscribers must listen for a
 * String.
 */
package app.ui;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torlanix.event.SlidingMenuCloseEvent;

import de.greenrobot.event.EventBus;

final class DrawerToggle extends ActionBarDrawerToggle {
    private HomeActivity activity;
    DrawerToggle(HomeActivity activity, HomeActivity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
        // The toggle is bound to hostActivity. The activity field is only used to look up the
        // analytics screen name.
        super(hostActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        EventBus.getDefault().post(new SlidingMenuCloseEvent());
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        EventBus.getDefault().post("onSlidingMenuOpened");
        Analytics.trackScreen(activity.getString(R.string.ga_screen_name_everything));
    }
}

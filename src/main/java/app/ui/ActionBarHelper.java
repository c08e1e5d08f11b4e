/*
 * Holds a navigation mode and applies it to an AppCompatActivity's support action bar; the static
 * helpers set a custom view or a title on that same bar.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;
import android.content.Context;
import android.view.View;

/**
 * Sets up an activity's action bar for a screen: the home button as home, as back, or left as the
 * activity has it.
 */
public final class ActionBarHelper {
    public enum NavigationMode {
        ShowAsHome,
        ShowAsBack,
        KeepOriginal
    }

    /**
     * Null when the no-argument constructor is used; apply then acts as for ShowAsHome, because
     * null is neither KeepOriginal nor ShowAsBack.
     */
    public NavigationMode navigationMode;

    public ActionBarHelper() {
    }

    public ActionBarHelper(NavigationMode navigationMode) {
        this.navigationMode = navigationMode;
    }

    /**
     * The mode is fixed when the helper is made, so a screen's arguments change nothing.
     */
    public final void init(Bundle args, Fragment fragment) {
    }

    /**
     * Only the up arrow changes: ShowAsBack turns it on, ShowAsHome turns it off, and KeepOriginal
     * or an activity without an action bar leaves the bar untouched.
     */
    public final void apply(Fragment fragment, AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && navigationMode != NavigationMode.KeepOriginal) {
            actionBar.setDisplayHomeAsUpEnabled(navigationMode == NavigationMode.ShowAsBack);
        }
    }

    /**
     * The activity must have a support action bar, since it is used without a null check; the view
     * shows only because custom display is turned on as well.
     */
    public static void setCustomView(View view, AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Shows the screen's title in the activity's action bar.
     */
    public static void setTitle(String title, Context context) {
        ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
    }
}

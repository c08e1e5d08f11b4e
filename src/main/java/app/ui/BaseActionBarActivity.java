/*
 * Base activity that records how the action bar's navigation button is meant to act and sends or
 * clears the analytics screen name. Subclasses start with the button acting as home; setUpToolbar
 * switches it to acting as back.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class BaseActionBarActivity extends BaseActivity {

    private ActionBarHelper actionBarHelper = new ActionBarHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default mode for every subclass; setUpToolbar replaces it with ShowAsBack.
        actionBarHelper.navigationMode = ActionBarHelper.NavigationMode.ShowAsHome;
    }

    public void setActionBarWithCustomView(View view) {
        // setDisplayOptions with a single flag replaces every display option, so the title and
        // home flags are turned off and only the custom view shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBarHelper.setCustomView(view, this);
    }

    protected final void setUpToolbar(Toolbar toolbar) {
        // The bar is read from getSupportActionBar; the toolbar argument only gets the click
        // listener.
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        actionBarHelper.navigationMode = ActionBarHelper.NavigationMode.ShowAsBack;
        toolbar.setNavigationOnClickListener(new NavigateBackClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the screen name once the activity is no longer visible.
        Analytics.setScreenName(null);
    }

    public static void setScreenName(String screenName) {
        Analytics.setScreenName(screenName);
    }

    public static void sendScreenView(String screenName) {
        // Sets the name first, then sends.
        Analytics.setScreenName(screenName);
        Analytics.send();
    }
}

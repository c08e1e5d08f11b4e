package app.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Sets up an activity's action bar.
 */
public final class ActionBarHelper {
    public enum NavigationMode {
        ShowAsHome,
        ShowAsBack
    }

    public NavigationMode navigationMode;

    public static void setCustomView(View view, AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(view);
    }
}

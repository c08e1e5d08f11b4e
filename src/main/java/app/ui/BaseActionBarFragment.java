/*
 * Fragment base that keeps its host as an AppCompatActivity from attach to detach and lets an
 * ActionBarHelper set the action bar's up arrow on every resume. It joins the options menu, stores
 * the menu model that the subclass's buildMenu returns, and turns home into back only in
 * ShowAsBack mode. Stopping clears the shared analytics screen name.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Base fragment that requires an AppCompatActivity host, applies action bar settings from its
 * arguments, and builds its menu through buildMenu.
 */
public abstract class BaseActionBarFragment extends Fragment {

    /**
     * Left as KeepOriginal, apply changes nothing; a subclass must put another helper here before
     * onResume for the up arrow to change.
     */
    protected ActionBarHelper actionBarHelper = new ActionBarHelper(ActionBarHelper.NavigationMode.KeepOriginal);
    public abstract MenuModel buildMenu(Menu menu);

    public AppCompatActivity activity;

    protected MenuModel optionsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Settings come from the arguments. The helper starts as KeepOriginal.
        actionBarHelper.init(args, this);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment restores its action bar.
        actionBarHelper.apply(this, activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Analytics.getScreenName returns null from here until the next screen sets a name.
        Analytics.setScreenName(null);
    }

    @Override
    public void onAttach(Activity activity) {

        // Fails at attach time rather than later, when activity is used as an AppCompatActivity.
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be attached to a AppCompatActivity.");
        }

        this.activity = (AppCompatActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // activity is null from detach until the next attach.
        activity = null;
        super.onDetach();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        ActionBarHelper helper = actionBarHelper;
        AppCompatActivity context = activity;

        // Home acts as back only in ShowAsBack mode. Returning false lets the activity handle it
        // otherwise.
        if (id == android.R.id.home) {
            // With the default KeepOriginal helper this is never true, so home falls through to
            // false and the activity handles it.
            if (helper.navigationMode == ActionBarHelper.NavigationMode.ShowAsBack) {
                context.onBackPressed();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Rebuilt each time the framework creates the menu, so optionsMenu refers to the latest
        // menu.
        optionsMenu = buildMenu(menu);
    }
}

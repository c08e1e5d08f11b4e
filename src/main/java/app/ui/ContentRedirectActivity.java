/*
 * Hosts one fragment chosen at run time by class name. onCreate sets the toolbar as the action
 * bar, then on a fresh start instantiates the named class with the given arguments and adds it to
 * the container.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * Shows the fragment that ContentRedirector names in its extras, under a toolbar whose up arrow
 * goes back. A name that is not a fragment of the app shows ContentRedirectScreen instead.
 */
public class ContentRedirectActivity extends BaseActionBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_redirect);
        Toolbar toolbar = (Toolbar) findViewById(R.id.content_redirect_toolbar);
        setSupportActionBar(toolbar);
        setUpToolbar(toolbar);
        // After a restore the fragment manager brings the fragment back itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment;
            try {
                fragment = Fragment.instantiate(this, getIntent().getStringExtra("com.torlanix.extra.targetName"),
                        getIntent().getBundleExtra("com.torlanix.extra.targetArguments"));
            } catch (RuntimeException e) {
                // Fragment.instantiate reports a class it can't find or build as a
                // RuntimeException, so such a name lands here.
                fragment = new ContentRedirectScreen();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.content_redirect_container, fragment).commit();
        }
    }

    /**
     * The cart icon with its badge, which the fragment's CartMenuController finds in the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        return true;
    }
}

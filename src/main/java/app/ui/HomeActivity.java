package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

/**
 * The home screen: a toolbar, the drawer with its toggle, and the content area.
 */
public class HomeActivity extends BaseActionBarActivity implements HomeHostController {
    private DrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.home_toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, 2131230959, 2131230958);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, new HomeTabFragment()).commit();
        }
        // A link to another shop's page is offered to the mall app.
        Uri link = getIntent().getData();
        if (link != null && NotifyActionFactory.isRefLink(link.toString(), false) && !"428".equals(link.getPathSegments().get(1))) {
            new ShopActivityHost(this).show();
        }
    }

    /**
     * Shows the home icon in the action bar.
     */
    @Override
    public void onComplete() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Hides the home icon in the action bar.
     */
    @Override
    public void onFailure() {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }
}

/*
 * Builds the home screen. onCreate installs the toolbar as the action bar and ties a drawer toggle
 * to the drawer layout. On a fresh start it adds the home tab fragment. It then fills the drawer
 * with one inflated text row per destination and acts on the link the activity was started with.
 * Most rows open a fragment screen through ContentRedirector, while the member zone and the
 * check-in go through openForMember, which sends a visitor to the login dialog first. The options
 * menu holds the cart, and onResume rebuilds that menu each time the screen shows again.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The home screen: a toolbar, the drawer with its toggle, and the content area.
 */
public class HomeActivity extends BaseActionBarActivity implements HomeHostController {
    /**
     * Kept after onCreate because it stays registered as the drawer's listener for the activity's
     * life.
     */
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
        // Aligns the toggle icon with whether the drawer is open right now, which matters when the
        // activity is recreated with the drawer open.
        drawerToggle.syncState();
        // Only on a fresh start: after recreation the fragment manager restores the home tab
        // itself, and adding it again would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, new HomeTabFragment()).commit();
        }
        LinearLayout drawer = (LinearLayout) findViewById(R.id.home_drawer);
        // Each call appends a row, so the drawer lists its entries in the order of these calls.
        addDrawerItem(drawer, R.string.cart, v -> FbPostActionDialog.show((Context) this));
        // The member zone needs the member's data, so a visitor logs in first.
        addDrawerItem(drawer, R.string.drawer_member_zone, v -> openForMember(MemberZoneFragment.class));
        addDrawerItem(drawer, R.string.drawer_search, v -> {
            EditText keyword = new EditText(this);
            new AlertDialog.Builder(this).setTitle(R.string.drawer_search).setView(keyword)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // An empty keyword just closes the dialog without starting a search.
                        if (keyword.length() > 0) FbPostActionDialog.openSearch(this, keyword.getText().toString());
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        });
        addDrawerItem(drawer, R.string.drawer_browse_record, v -> {
            ContentRedirector browseRecord = ContentRedirector.create(BrowseRecordFragment.class);
            // The arguments bundle is created here and given the list mode before start, so the
            // fragment receives ListMode.s under the list-mode key.
            browseRecord.arguments = new Bundle();
            browseRecord.arguments.putSerializable("com.torlanix.extra.listMode", ListMode.s);
            browseRecord.start(this);
        });
        addDrawerItem(drawer, R.string.drawer_ecoupon_wallet, v -> ContentRedirector.create(ECouponFragment.class).start(this));
        addDrawerItem(drawer, R.string.drawer_ecoupon_list, v -> ContentRedirector.create(ECouponListFragment.class).start(this));
        addDrawerItem(drawer, R.string.drawer_coupon_list, v -> ContentRedirector.create(CouponListFragment.class).start(this));
        // The check-in binds the member, so a visitor logs in first.
        addDrawerItem(drawer, R.string.location_wizard_finished_1, v -> openForMember(LocationWizardBeaconFragment.class));
        addDrawerItem(drawer, R.string.drawer_reward_point, v -> ContentRedirector.create(RewardPointFragment.class).start(this));
        addDrawerItem(drawer, R.string.drawer_notify, v -> ContentRedirector.create(NotifyFragment.class).start(this));
        addDrawerItem(drawer, R.string.drawer_notify_setting, v -> ContentRedirector.create(NotifySettingFragment.class).start(this));
        addDrawerItem(drawer, R.string.drawer_share_app, v -> new ShareDialog(this).show());
        // A link to another shop's page is offered to the mall app; the e-coupon link opens the wallet.
        Uri link = getIntent().getData();
        // The first branch needs a link that NotifyActionFactory.isRefLink accepts and whose
        // second path segment is not "428". For example, a link with segments [a, 428] skips it
        // and is tested against the e-coupon path instead. At most one branch runs.
        if (link != null && NotifyActionFactory.isRefLink(link.toString(), false) && !"428".equals(link.getPathSegments().get(1))) {
            new ShopActivityHost(this).show();
        } else if (link != null && link.getPath() != null && link.getPath().endsWith("/" + TargetType.MyECoupon.name())) {
            ContentRedirector.create(ECouponFragment.class).start(this);
        }
    }

    /**
     * Opens the member's screen; a visitor gets the login dialog, which opens it once logged in.
     */
    private void openForMember(Class<?> target) {
        // Login is checked when the row is tapped, not when the drawer is built, so a login made
        // after onCreate takes effect.
        if (CartDataStore.isLoggedIn()) {
            ContentRedirector.create(target).start(this);
        } else {
            // The target's class name goes to the dialog, so the same screen can open after the
            // login succeeds.
            LoadingDialog.newInstance(target.getName(), null).show(this);
        }
    }

    private void addDrawerItem(LinearLayout drawer, int title, View.OnClickListener listener) {
        // Inflated with the drawer as parent but not attached, so the row gets the drawer's layout
        // params; addView then attaches it exactly once.
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.drawer_item, drawer, false);
        item.setText(title);
        item.setOnClickListener(listener);
        drawer.addView(item);
    }

    /**
     * The cart icon with its badge.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    /**
     * The badge is counted anew when Home shows again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating makes the framework call onCreateOptionsMenu again on every return to this
        // screen.
        supportInvalidateOptionsMenu();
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

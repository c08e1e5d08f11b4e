/*
 * Hosts the cart screen. On a fresh start it shows a progress bar and starts two loads, the cart
 * and shop shipping, each with its own callback. ShoppingCartCallback and ShippingCallback store
 * their result and set cartLoaded or shippingLoaded, and whichever finishes second hides the
 * progress bar and shows the cart fragment. reloadCart repeats the same pair of loads. The
 * serialized cart JSON held in CartDataStore is written to and read back from the saved state. The
 * class also records a loading stage for the stage queries and lets the current fragment consume
 * the back press.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * This class is a loading point and entrance of this shopping cart module.
 *
 */

public class ShoppingCartActivity extends ShopBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_cart);

        // Kept in a field because the load callbacks hide it.
        this.progressBar = (ProgressBar) this.findViewById(R.id.loading_progress_bar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            String title = this.getString(R.string.cart_title);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ActionBarHelper.setTitle(title, this);
            setUpToolbar(toolbar);

            toolbar.setNavigationIcon(ViewPagerHelper.getTintedDrawable(this, R.drawable.salepage_top_backarrow, -1, -1));
        }

        // On recreation no loads start here; the saved cart JSON is restored in
        // onRestoreInstanceState.
        if (savedInstanceState == null) {
            this.progressBar.setVisibility(View.VISIBLE);

            // Each flag is reset before its load call, so a callback that fires synchronously is
            // not wiped out, and a single finished load cannot show the fragment on its own.
            this.cartLoaded = false;
            this.loadShoppingCart(new ShoppingCartCallback(this));

            this.shippingLoaded = false;
            this.loadShopShipping(new ShippingCallback(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the JSON held by the CartDataStore singleton under a fixed key.
        outState.putString("com.torlanix.shoppingcart.default.data", CartDataStore.getInstance().jsonData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String defaultGsonString = CartDataStore.getInstance().jsonData;
        // If the key is missing, the current value is kept as the default.
        String s = savedInstanceState.getString("com.torlanix.shoppingcart.default.data", defaultGsonString);
        CartDataStore.getInstance().jsonData = s;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment cartFragment = fm.findFragmentById(R.id.fragment);
        if (cartFragment != null) {
            if (cartFragment instanceof Validator) {
                // A Validator fragment whose isValid returns true consumes the back press; for any
                // other fragment, or no fragment, normal back handling runs.
                if (((Validator) cartFragment).isValid()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Set by ShoppingCartCallback and passed to every new cart fragment.
     */
    ShoppingCartV4 cart;

    @Override
    public void showCart() {
        // Passes true here, while the load callbacks pass false.
        showCartFragment(true);
    }

    /**
     * Puts a new cart fragment for the held cart in R.id.fragment; the load callbacks use it too.
     */
    void showCartFragment(boolean isNoSpaceFail) {
        // commitAllowingStateLoss lets the load callbacks commit even after onSaveInstanceState,
        // at the risk of this transaction being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, ShoppingCartFragment.newInstance(cart, isNoSpaceFail)).commitAllowingStateLoss();
    }

    @Override
    public void reloadCart() {
        // Same reset and load order as in onCreate, but the progress bar is not shown again here.
        this.cartLoaded = false;
        this.loadShoppingCart(new ShoppingCartCallback(this));

        this.shippingLoaded = false;
        this.loadShopShipping(new ShippingCallback(this));

    }

    ProgressBar progressBar;

    private StageListener.Stage loadingStage = StageListener.Stage.None;

    @Override
    public void setStage(StageListener.Stage stage) {
        loadingStage = stage;
    }

    @Override
    public boolean isNoneStage() {
        // Stages are compared by their toString values.
        return loadingStage.toString().equals(StageListener.Stage.None.toString());
    }

    @Override
    public boolean isFirstStage() {
        return loadingStage.toString().equals(StageListener.Stage.FirstStage.toString());
    }

    @Override
    public boolean isSecondStage() {
        return loadingStage.toString().equals(StageListener.Stage.SecondStage.toString());
    }

    /**
     * Both flags must be true before either callback shows the cart.
     */
    boolean cartLoaded = false;
    boolean shippingLoaded = false;

}

/*
 * Keeps the cart menu item and a second menu item looked up from an inflated Menu, then refreshes
 * the cart badge and toggles both items' visibility. updateBadge reads the cart count from the
 * preferences held by the cart item's action provider, then shows or hides the badge and sets up
 * its animator with a show or hide range. hideCartItems sets each item's visibility directly. Only
 * the Menu constructor fills the items; after the no-argument constructor both stay null and both
 * methods do nothing.
 */
package app.ui;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torlanix.ShoppingCartActionProvider;

public class CartMenuController implements MenuModel {
    /**
     * Null when the controller was built without a Menu or the menu lacks the item; every use
     * checks for null first.
     */
    public MenuItem cartMenuItem;
    public MenuItem secondaryMenuItem;

    public CartMenuController() {
    }

    /**
     * findItem returns null for an id the menu does not contain, so a menu without these items
     * yields a controller whose methods do nothing.
     */
    public CartMenuController(Menu menu) {
        this.cartMenuItem = menu.findItem(R.id.action_cart);
        this.secondaryMenuItem = menu.findItem(2131689610);
    }

    @Override
    public void updateBadge() {
        if (this.cartMenuItem != null) {
            // The cart item must carry a ShoppingCartActionProvider, since any other provider type
            // makes this cast throw ClassCastException.
            ShoppingCartActionProvider shoppingCartActionProvider = (ShoppingCartActionProvider) MenuItemCompat.getActionProvider(this.cartMenuItem);
            CartPreferences.Store counter = shoppingCartActionProvider.cartCounter;
            int count;
            // A missing count key is treated as an empty cart, so count falls back to 0.
            if (counter.preferences.contains(CartPreferences.Store.COUNT_KEY)) {
                count = counter.preferences.getInt(CartPreferences.Store.COUNT_KEY, 0);
            } else {
                count = 0;
            }
            if (shoppingCartActionProvider.cartBadge != null) {
                // A positive count, e.g. 3, shows the badge with the text "3" and animates it from
                // 0 to VISIBLE_VALUE; zero or a negative count takes the hide path below.
                if (count > 0) {
                    shoppingCartActionProvider.cartBadge.setVisibility(View.VISIBLE);
                    shoppingCartActionProvider.cartBadge.setText(count + "");
                    CartBadgeView badge = shoppingCartActionProvider.cartBadge;
                    badge.fromValue = 0;
                    badge.toValue = CartBadgeView.VISIBLE_VALUE;
                    badge.interpolator = new AccelerateDecelerateInterpolator();
                    badge.animationOffset = 0;
                    // While the animator is running, setAnimation and start are skipped, though
                    // the range fields above have already been overwritten.
                    if (!badge.animator.isRunning()) {
                        badge.setAnimation();
                        badge.animator.start();
                        return;
                    }
                    return;
                }
                // The badge becomes GONE at once, then the hide range from HIDE_START_VALUE to
                // HIDDEN_VALUE is set up the same way as the show path.
                shoppingCartActionProvider.cartBadge.setVisibility(View.GONE);
                CartBadgeView badge2 = shoppingCartActionProvider.cartBadge;
                badge2.fromValue = CartBadgeView.HIDE_START_VALUE;
                badge2.toValue = CartBadgeView.HIDDEN_VALUE;
                badge2.interpolator = new AccelerateDecelerateInterpolator();
                badge2.animationOffset = 0;
                if (!badge2.animator.isRunning()) {
                    badge2.setAnimation();
                    badge2.animator.start();
                }
            }
        }
    }

    @Override
    public void hideCartItems(boolean cartFlag, boolean secondaryFlag) {
        // Each flag is its item's visibility. A menu without the cart items has nothing to hide.
        if (this.cartMenuItem != null) {
            this.cartMenuItem.setVisible(cartFlag);
        }
        if (this.secondaryMenuItem != null) {
            this.secondaryMenuItem.setVisible(secondaryFlag);
        }
    }
}

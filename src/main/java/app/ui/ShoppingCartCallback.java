package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * ShoppingCartCallback
 *
 * This is a callback method which run after getting the ShoppingCartV4 Object.
 */
final class ShoppingCartCallback implements ApiCallback {
    private ShoppingCartActivity activity;

    ShoppingCartCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ShoppingCartV4 cartv4) {
        // Both callbacks set their own flag and test both, so whichever result arrives second
        // launches the fragment; if one never arrives, the progress bar stays visible.
        this.activity.cartLoaded = true;
        this.activity.cart = cartv4;
        // show the cart once both the cart and the shipping info are loaded
        if (this.activity.cartLoaded && this.activity.shippingLoaded) {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.showCartFragment(false);
        }
    }
}

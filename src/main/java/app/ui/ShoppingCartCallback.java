package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * ShoppingCartCallback
 *
 * This is a callback method which run after getting the ShoppingCartV4 Object.
 */
final class ShoppingCartCallback implements ApiCallback {
    private ShoppingCartActivity fragment;

    ShoppingCartCallback(ShoppingCartActivity frag) {
        this.fragment = frag;
    }

    @Override
    public void onResult(ShoppingCartV4 cartv4) {
        // Both callbacks set their own flag and test both, so whichever result arrives second
        // launches the fragment; if one never arrives, the progress bar stays visible.
        this.fragment.cartLoaded = true;
        this.fragment.cart = cartv4;
        // show the cart once both the cart and the shipping info are loaded
        if (this.fragment.cartLoaded && this.fragment.shippingLoaded) {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.showCartFragment(false);
        }
    }
}

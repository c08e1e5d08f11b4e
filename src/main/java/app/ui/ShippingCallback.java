package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

/**
 * ShippingCallback
 *
 * This is a callback method which run after getting the ShopShipping Object.
 */
final class ShippingCallback implements ShopShippingCallback {
    private ShoppingCartActivity activity;

    ShippingCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ShopShipping shipping) {
        // Mirrors ShoppingCartCallback: the later of the two results hides the progress bar and
        // launches the cart fragment.
        this.activity.shippingLoaded = true;
        this.activity.shippingInfo = shipping;
        // show the cart once both the cart and the shipping info are loaded
        if (this.activity.cartLoaded && this.activity.shippingLoaded) {
            this.activity.progressBar.setVisibility(View.GONE);
            // shippingInfo is kept on the activity; the fragment is built from the stored cart
            // alone.
            this.activity.showCartFragment(false);
        }
    }
}

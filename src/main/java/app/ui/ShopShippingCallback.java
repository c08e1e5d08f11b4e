/*
 * Single-method callback: the shop's shipping data is delivered through onResult rather than
 * returned.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

/**
 * Receives the shop's shipping types.
 */
interface ShopShippingCallback {
    void onResult(ShopShipping shipping);
}

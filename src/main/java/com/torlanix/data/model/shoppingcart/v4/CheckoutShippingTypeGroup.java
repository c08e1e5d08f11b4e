/*
 * Holds the shipping profile type name of the chosen shipping type.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * The shipping type picked for the cart.
 */
public class CheckoutShippingTypeGroup {
    public String ShippingProfileTypeDef;

    public String getShippingProfileTypeDef() {
        return ShippingProfileTypeDef;
    }
}

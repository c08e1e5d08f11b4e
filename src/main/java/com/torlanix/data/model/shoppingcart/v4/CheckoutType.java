/*
 * Holds the over-limit flag and the limit itself.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * The cart's shipping limit: whether the total is over it, and the limit.
 */
public class CheckoutType {
    public boolean IsTotalPriceOverShippingLimit;
    /**
     * This is a boxed Double, so it is null when never set, and unboxing it then throws.
     */
    public Double ShippingMaxPriceLimit;

    public boolean getIsTotalPriceOverShippingLimit() {
        return IsTotalPriceOverShippingLimit;
    }

    public Double getShippingMaxPriceLimit() {
        return ShippingMaxPriceLimit;
    }
}

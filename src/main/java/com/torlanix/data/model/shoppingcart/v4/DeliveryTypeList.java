/*
 * Carries one delivery option from the cart JSON. Gson fills the public fields by their exact
 * names, so a renamed field is not filled and keeps its default. The getters only return the
 * fields, and FreeShippingGap has no getter.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * A way of delivery for the cart's pages of one temperature: its fee type ("Fixed", "Free",
 * "OverPrice"), whether it is picked, and for OverPrice how much more ships free.
 */
public class DeliveryTypeList {
    public String ShippingProfileTypeDef;
    public String TemperatureTypeDef;
    public String FeeTypeDef;
    public boolean IsSelected;
    public boolean IsReachFreeFee;
    /**
     * A primitive, so it reads 0.0 when the JSON leaves the key out, the same as a real gap of
     * zero.
     */
    public double FreeShippingGap;

    public String getShippingProfileTypeDef() {
        return ShippingProfileTypeDef;
    }

    public String getTemperatureTypeDef() {
        return TemperatureTypeDef;
    }

    public String getFeeTypeDef() {
        return FeeTypeDef;
    }

    public boolean getIsSelected() {
        return IsSelected;
    }

    public boolean getIsReachFreeFee() {
        return IsReachFreeFee;
    }
}

/*
 * Plain Gson target for one entry of ShopShipping's list; Fee reads 0.0 when the JSON omits it.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * One of the shop's shipping types: its profile type, name and fee.
 */
public class DisplayShippingTypeList {
    public String ShippingProfileTypeDef;
    public String DisplayName;
    public double Fee;
}

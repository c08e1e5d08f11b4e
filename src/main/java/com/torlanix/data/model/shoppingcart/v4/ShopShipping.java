/*
 * Answer of WebApiService.getShopShipping; its list starts empty, so a missing key reads as no
 * shipping types.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's shipping types.
 */
public class ShopShipping {
    public List<DisplayShippingTypeList> ShippingTypeList = new ArrayList<>();
}

/*
 * Gson target for one temperature group of ShoppingCartData. Its sale-page list starts empty, so a
 * group without the key reads as holding nothing. TemperatureTypeDef is a plain string that lines
 * up with a TemperatureTypeDef constant only by name.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's sale pages that ship at one temperature ("Normal", "Refrigerator", "Freezer").
 */
public class SalePageGroupList {
    public String TemperatureTypeDef;
    public List<SalePageList> SalePageList = new ArrayList<>();

    public String getTemperatureTypeDef() {
        return TemperatureTypeDef;
    }

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}

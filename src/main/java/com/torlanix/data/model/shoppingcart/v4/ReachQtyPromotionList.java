/*
 * Gson target for one reach-quantity promotion inside ShoppingCartData. Both lists start empty
 * through their initializers, so a missing key reads as an empty list. PromotionId is a boxed Long
 * and stays null when it is absent, while TotalQty and TotalPayment read 0.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * A reach-quantity promotion of the cart: its sale pages, its conditions as the cart meets them,
 * and the cart's quantity and amount under it.
 */
public class ReachQtyPromotionList {
    public Long PromotionId;
    public String Title;
    public List<Long> SalePageIdList = new ArrayList<>();
    public List<CalculatedCondition> CalculatedConditions = new ArrayList<>();
    public int TotalQty;
    public double TotalPayment;

    public Long getPromotionId() {
        return PromotionId;
    }

    public List<Long> getSalePageIdList() {
        return SalePageIdList;
    }

    public List<CalculatedCondition> getCalculatedConditions() {
        return CalculatedConditions;
    }

    public int getTotalQty() {
        return TotalQty;
    }

    public double getTotalPayment() {
        return TotalPayment;
    }
}

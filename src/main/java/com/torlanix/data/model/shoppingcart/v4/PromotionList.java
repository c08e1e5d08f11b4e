/*
 * Gson target for one promotion entry, used inside ShoppingCartData and as the element of
 * WebApiService.getPromotionList; it has no getters.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * A promotion of the cart: its id, type (a PromotionTypeDef name), title and whether the cart
 * meets it.
 */
public class PromotionList {
    public int PromotionId;
    public String TypeDef;
    public String Title;
    public boolean IsMatched;
}

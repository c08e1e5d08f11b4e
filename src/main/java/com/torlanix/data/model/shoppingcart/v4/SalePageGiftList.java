/*
 * Gson target for one gift entry of ShoppingCartData.GiftList; its fields have no getters.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * A free gift the cart earns: its free-gift sale page, title and picture.
 */
public class SalePageGiftList {
    public int FreeGiftSalePageId;
    public String Title;
    public String PicUrl;
}

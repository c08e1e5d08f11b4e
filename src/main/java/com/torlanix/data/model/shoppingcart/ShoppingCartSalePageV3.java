/*
 * Holds the page id, SKU id and group number that pick out one sold-out cart line.
 */
package com.torlanix.data.model.shoppingcart;

/**
 * A sold-out sale page of the cart: its id, SKU and group.
 */
public class ShoppingCartSalePageV3 {
    public int SalePageId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
}

/*
 * Gson target naming one promotion by id and title; PromotionId is a primitive long, so it reads 0
 * when it is absent.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * A promotion a cart sale page is in.
 */
public class SalePagePromotionList {
    public long PromotionId;
    public String Title;
}

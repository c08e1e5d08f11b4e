/*
 * Public fields only and no methods; TotalPrice is a double and Id is a long.
 */
package com.torlanix.data.model.promotion;

/**
 * A free gift given over a total price: its sale page, picture, the price and whether it is
 * sold out.
 */
public class FreeGift {
    public long Id;
    public int SalePageId;
    public String PicUrl;
    public double TotalPrice;
    public boolean IsSoldOut;
}

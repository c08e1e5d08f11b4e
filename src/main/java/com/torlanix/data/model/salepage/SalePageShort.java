package com.torlanix.data.model.salepage;

/**
 * A sale page in short, as lists show it.
 */
public class SalePageShort {
    public int SalePageId;
    public String Title;
    public double Price;
    public String PicUrl;
}

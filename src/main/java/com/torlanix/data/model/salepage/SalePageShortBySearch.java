/*
 * Holds one search result card. It has the same fields as SalePageShort, except that the id is
 * named Id rather than SalePageId, and it has no Parcelable code. The two types cannot stand in
 * for each other without mapping.
 */
package com.torlanix.data.model.salepage;

import java.util.ArrayList;

/**
 * A sale page found by a search.
 */
public class SalePageShortBySearch {
    public int Id;
    public int ShopId;
    public String Title;
    public String SubTitle;
    public double Price;
    public double SuggestPrice;
    public String PicUrl;
    public ArrayList<String> PicList;
    public int ImageCount;
    public boolean IsFav;
    public String SellingStartDateTime;
    public int Sort;
    public int PV;
    public boolean IsFreeFee;
    public boolean IsHasStoreDelivery;
    public boolean IsHasLowTemperature;
    public boolean IsHasPromotion;
    public boolean IsInstallment;
    public boolean IsZeroInstallmentRate;
    public String WebSiteDefSet;
    public ArrayList<String> Tags;
}

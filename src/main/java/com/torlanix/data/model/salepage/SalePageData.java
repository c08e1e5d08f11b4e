/*
 * Holds one sale page's full data, which Gson builds by field name inside SalePage.
 */
package com.torlanix.data.model.salepage;

import java.util.ArrayList;

/**
 * A sale page's data: its shop, title, prices, status, pictures, SKUs, the path of its trades
 * order list and whether it is sold in installments.
 */
public class SalePageData {
    public int Id;
    public int ShopId;
    public String ShopName;
    public String Title;
    public double Price;
    public double SuggestPrice;
    /** A SalePageStatus name: Normal, SoldOut, NoStart, IsClosed or UnListing. */
    public String StatusDef;
    /** When the sale starts, in milliseconds since 1970. */
    public long SellingStartDateTime;
    /** The pictures; their URLs have no scheme and no file ending. */
    public ArrayList<SalePageImage> ImageList;
    /**
     * Holds one entry per SKU. It is null when the JSON has no such key, since the field has no
     * initializer.
     */
    public ArrayList<Sku> SKUPropertySetList;
    /**
     * Uri here is the nested class below, not an Android Uri, because no Uri type is imported. The
     * path is read from its Path field.
     */
    public Uri TradesOrderListUri;
    public boolean IsInstallment;

    /**
     * One SKU: its id, its property values joined by ":" (such as "紅色:M") and how many can be
     * bought.
     */
    public static class Sku {
        public int SaleProductSKUId;
        public String PropertyNameSet;
        public int SellingQty;
    }

    /**
     * A path on the shop's web site.
     */
    public static class Uri {
        public String Path;
    }
}

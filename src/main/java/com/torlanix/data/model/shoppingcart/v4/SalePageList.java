/*
 * Gson target for one cart sale page and the element type of the grouped, sold-out and
 * not-checkoutable lists of ShoppingCartData. SkuList starts empty and holds the nested Sku
 * entries. Qty is boxed while QtyLimit is primitive, so a missing quantity is null but a missing
 * limit is 0. The getters return the fields themselves, so a caller that changes a returned list
 * changes this object.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * One sale page of the cart: the SKU picked, its quantity and limit, and its amounts; with the
 * sale page's SKUs to change to.
 */
public class SalePageList {
    public Long SalePageId;
    public int SaleProductSKUId;
    public String Title;
    public String PicUrl;
    public String SKUPropertyDisplay;
    /**
     * getQty can return null when the JSON lacks the key, so a caller that unboxes it must check
     * first; setQty always stores a value through autoboxing.
     */
    public Integer Qty;
    public int QtyLimit;
    public double TotalPayment;
    public double TotalDiscount;
    public int SalePageGroupSeq;
    public List<Sku> SkuList = new ArrayList<>();

    /** A SKU of the sale page: its id and its name, such as a colour. */
    public static class Sku {
        public int SaleProductSKUId;
        public String Name;
    }

    public Long getSalePageId() {
        return SalePageId;
    }

    public int getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getSKUPropertyDisplay() {
        return SKUPropertyDisplay;
    }

    public Integer getQty() {
        return Qty;
    }

    /**
     * Sets only this object's field; nothing is sent to the server here.
     */
    public void setQty(int qty) {
        Qty = qty;
    }

    public int getQtyLimit() {
        return QtyLimit;
    }

    public double getTotalPayment() {
        return TotalPayment;
    }

    public double getTotalDiscount() {
        return TotalDiscount;
    }

    public int getSalePageGroupSeq() {
        return SalePageGroupSeq;
    }

    public List<Sku> getSkuList() {
        return SkuList;
    }
}

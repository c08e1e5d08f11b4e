/*
 * Gson target for one trace entry, turned into JSON inside TraceSalePageList's parcel.
 */
package com.torlanix.data.model.trace;

/**
 * A sale page on the member's trace (favourite) list.
 */
public class TraceSalePage {
    public int SalePageId;
    public int ShopId;
}

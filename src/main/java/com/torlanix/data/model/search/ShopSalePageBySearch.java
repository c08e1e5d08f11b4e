/*
 * Pairs the return code with one page of results in Data.
 */
package com.torlanix.data.model.search;

/**
 * The server's answer to a search of the shop's sale pages.
 */
public class ShopSalePageBySearch {
    public String ReturnCode;
    public SalePageBySearch Data;
}

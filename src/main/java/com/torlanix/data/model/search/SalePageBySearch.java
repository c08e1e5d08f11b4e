/*
 * Holds one page of search results, which ShopSalePageBySearch carries as its Data.
 */
package com.torlanix.data.model.search;

import com.torlanix.data.model.salepage.SalePageShortBySearch;

import java.util.ArrayList;

/**
 * One page of a search's results: the sale pages, how many there are in all, the price range of
 * all of them and the score threshold the search used.
 */
public class SalePageBySearch {
    public ArrayList<SalePageShortBySearch> SalePageList;
    public int TotalSize;
    public double CurrentScoreThreshold;
    /**
     * The field shares its nested type's name, and the declaration resolves the type to the nested
     * class below.
     */
    public PriceRange PriceRange;

    /**
     * The lowest and highest price of the results.
     */
    public static class PriceRange {
        public double Min;
        public double Max;
    }
}

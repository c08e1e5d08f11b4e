/*
 * Gson fills these fields by name when SaleRanking is parsed, so each prefixed field name is its
 * JSON key.
 */
package com.torlanix.data.model.ranking;

/**
 * One sale page of the best-selling ranking.
 */
public class SaleRankingData {
    public long HotSaleRanking_SalePageId;
    public String HotSaleRanking_Title;
    public double HotSaleRanking_Price;
    public String HotSaleRanking_PicUrl;
}

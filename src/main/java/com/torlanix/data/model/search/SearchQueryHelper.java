/*
 * Collects the parameters of one sale page search through setters and hands them back through
 * getters, with no checks or conversion in between. Every filter starts empty, the category starts
 * at -1, and paging starts at index 0 with a count of 0. The order starts at SalePageOrderBy.c, so
 * a caller that sets only the shop and keyword still gets defined values.
 */
package com.torlanix.data.model.search;

import android.text.TextUtils;

import app.ui.SalePageOrderBy;

/**
 * The values of a sale page search: the shop and keyword, the order, the page asked for, the
 * filters (price range, pay type, shipping type, category; empty for none) and the score
 * threshold with its research flag.
 */
public class SearchQueryHelper {
    private int shopId;
    private String keyword;
    private SalePageOrderBy orderBy = SalePageOrderBy.c;
    private int startIndex;
    private int maxCount;
    private String minPrice = "";
    private String maxPrice = "";
    private String payType = "";
    private String shippingType = "";
    private int shopCategoryId = -1;
    private double scoreThreshold;
    private boolean isResearch;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean hasKeyword() {
        // TextUtils.isEmpty treats null and "" alike, so an unset keyword also returns false.
        return !TextUtils.isEmpty(keyword);
    }

    public void setOrderBy(SalePageOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderByString() {
        // Returns the enum constant's name, so the default order yields "c".
        return orderBy.name();
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Whether the results carry their match score; they do not.
     */
    public boolean getDisplayScore() {
        return false;
    }

    /**
     * Sets both bounds together and stores them as given, so passing null replaces the empty
     * defaults with null.
     */
    public void setPriceRange(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getShippingType() {
        return shippingType;
    }

    /**
     * Overwrites the -1 start value. Nothing here rejects negative or unknown ids.
     */
    public void setShopCategoryId(int shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public int getShopCategoryId() {
        return shopCategoryId;
    }

    /**
     * Holds 0.0 until this is called. The value is stored as given.
     */
    public void setScoreThreshold(double scoreThreshold) {
        this.scoreThreshold = scoreThreshold;
    }

    public double getScoreThreshold() {
        return scoreThreshold;
    }

    public void setIsResearch(boolean isResearch) {
        this.isResearch = isResearch;
    }

    public boolean getIsResearch() {
        return isResearch;
    }
}

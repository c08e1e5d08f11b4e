/*
 * Public fields only: the id, title, banner URL and two condition type strings.
 */
package com.torlanix.data.model.promotion;

/**
 * One promotion of the shop.
 */
public class Promotion {
    public int Id;
    public String Title;
    public String BannerUrl;
    public String PromotionConditionType;
    public String PromotionConditionDiscountType;
}

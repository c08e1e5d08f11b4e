/*
 * Holds the shop introduction's fields, coupon and promotion lists included. ShopIntroduction
 * nests it under the key ShopIntroduceEntity_2, and Gson fills it by field name.
 */
package com.torlanix.data.model.shopinfo;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * The shop's introduction: its note, its root category, its online CRM code and the coupons and
 * promotions it shows on Home.
 */
public class ShopIntroduceEntity {
    public int CategoryId;
    public String ShopNote;
    public String OnlineCRMCode;
    public ArrayList<ECouponDetail> ECouponList;
    public ArrayList<Promotion> PromotionList;
}

/*
 * Data part of the cart answer, built by Gson from the cart JSON inside ShoppingCartV4. Every list
 * is created empty on construction, so when Gson builds the object through the no-argument
 * constructor, a key the server leaves out reads as an empty list instead of null. The temperature
 * groups hold the pages that can be checked out, while sold-out and not-checkoutable pages sit in
 * flat lists of their own. The getters hand out the lists themselves, not copies.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's content: its groups of sale pages, sold-out and not-checkoutable pages, promotions,
 * gifts, delivery and pay types, and the amounts.
 */
public class ShoppingCartData {
    /**
     * Each group holds the pages of one temperature, kept in the JSON's order.
     */
    public List<SalePageGroupList> SalePageGroupList = new ArrayList<>();
    public List<SalePageList> SoldoutSalePageList = new ArrayList<>();
    public List<SalePageList> UnMappingCheckoutSalePageList = new ArrayList<>();
    public List<ReachQtyPromotionList> ReachQtyPromotionList = new ArrayList<>();
    public List<PromotionList> PromotionList = new ArrayList<>();
    public List<SalePageGiftList> GiftList = new ArrayList<>();
    public List<DeliveryTypeList> DeliveryTypeList = new ArrayList<>();
    public List<DisplayPayTypeList> DisplayPayTypeList = new ArrayList<>();
    public List<ECouponCouponDetail> ECouponCouponDetailList = new ArrayList<>();
    public CheckoutType CheckoutType;
    public CheckoutShippingTypeGroup SelectedCheckoutShippingTypeGroup;
    /**
     * Boxed, unlike the discounts below: it is null when the JSON lacks the key, so callers that
     * unbox it must check first, while the discounts read 0 in that case.
     */
    public Double TotalPrice;
    public Double SubTotalPayment;
    public double ReachQtyPromotionDiscount;
    public double PromotionDiscount;
    public double ECouponDiscount;
    public boolean HasActiveEcouponCode;
    /**
     * Taken as the server sends it; this class does not count the lists to produce it.
     */
    public int SalePageCount;

    public List<SalePageGroupList> getSalePageGroupList() {
        return SalePageGroupList;
    }

    public List<SalePageList> getSoldoutSalePageList() {
        return SoldoutSalePageList;
    }

    public List<SalePageList> getUnMappingCheckoutSalePageList() {
        return UnMappingCheckoutSalePageList;
    }

    public List<ReachQtyPromotionList> getReachQtyPromotionList() {
        return ReachQtyPromotionList;
    }

    public List<PromotionList> getPromotionList() {
        return PromotionList;
    }

    public List<SalePageGiftList> getGiftList() {
        return GiftList;
    }

    public List<DeliveryTypeList> getDeliveryTypeList() {
        return DeliveryTypeList;
    }

    public List<DisplayPayTypeList> getDisplayPayTypeList() {
        return DisplayPayTypeList;
    }

    public List<ECouponCouponDetail> getECouponCouponDetailList() {
        return ECouponCouponDetailList;
    }

    public CheckoutType getCheckoutType() {
        return CheckoutType;
    }

    public CheckoutShippingTypeGroup getSelectedCheckoutShippingTypeGroup() {
        return SelectedCheckoutShippingTypeGroup;
    }

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public Double getSubTotalPayment() {
        return SubTotalPayment;
    }

    public double getReachQtyPromotionDiscount() {
        return ReachQtyPromotionDiscount;
    }

    public double getPromotionDiscount() {
        return PromotionDiscount;
    }

    public double getECouponDiscount() {
        return ECouponDiscount;
    }

    public boolean getHasActiveEcouponCode() {
        return HasActiveEcouponCode;
    }

    public int getSalePageCount() {
        return SalePageCount;
    }
}

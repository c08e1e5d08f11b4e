/*
 * Classifies a promotion by its condition and discount type strings. A total-price promotion with
 * a free-gift discount counts as neither kind, and the quantity test ignores the discount type.
 */
package app.ui;

/**
 * The kinds of promotion condition: on the total price, or on the quantity bought.
 */
public final class PromotionConditions {
    public static boolean isPriceCondition(String conditionType, String discountType) {
        return "TotalPrice".equals(conditionType) && !"FreeGift".equals(discountType);
    }

    public static boolean isQuantityCondition(String conditionType, String discountType) {
        return "TotalQty".equals(conditionType);
    }
}

/*
 * A string field can match these only by name, so renaming a constant breaks the match and
 * reordering does not.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * The kinds of promotion.
 */
public enum PromotionTypeDef {
    Bonus,
    BonusPlus,
    FlatDiscount,
    PieceFlatDiscount,
    DiscountNoOverlap,
    ReachQty,
    OneOf
}

/*
 * Event that keeps the arrived promotions and answers only whether there are any.
 */
package com.torlanix.event;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * A category's promotions arrived; the brand toggle shows when there is any.
 */
public class SalePageToggleEvent {
    private final ArrayList<Promotion> promotions;

    public SalePageToggleEvent(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    /**
     * An empty list hides the toggle. The list must not be null, since isEmpty is called on it.
     */
    public boolean getShouldSalePageToggleVisible() {
        return !promotions.isEmpty();
    }
}

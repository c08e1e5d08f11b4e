/*
 * Holds one reach-quantity condition's result for the cart: whether it is met, and the payment and
 * quantity of the pages that count toward it.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * One condition of a reach-quantity promotion as the cart meets it; id 0 holds the pages that meet
 * none.
 */
public class CalculatedCondition {
    public int Id;
    public boolean IsMatched;
    public double TotalPayment;
    public int SalePageTotalQty;

    public int getId() {
        return Id;
    }

    public boolean getIsMatched() {
        return IsMatched;
    }

    public double getTotalPayment() {
        return TotalPayment;
    }

    public int getSalePageTotalQty() {
        return SalePageTotalQty;
    }
}

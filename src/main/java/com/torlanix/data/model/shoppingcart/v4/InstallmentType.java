/*
 * Installment details inside a DisplayPayTypeList, filled by Gson by field name. BankList has no
 * initializer, so it is null, not empty, when the JSON lacks it.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * Installments of a pay type: the price of each and the banks that take them.
 */
public class InstallmentType {
    public double EachInstallmentPrice;
    public List<String> BankList;

    public double getEachInstallmentPrice() {
        return EachInstallmentPrice;
    }

    public List<String> getBankList() {
        return BankList;
    }
}

/*
 * Carries one pay option from the cart JSON, and Gson fills it by field name. InstallmentType has
 * no initializer, so it is null for a pay type whose JSON has none; IsSelected and SelectedBank
 * have no getters.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * A pay type of the cart: its kind (a StatisticsTypeDef name), name, whether it is picked, and
 * for installments the price of each and the banks.
 */
public class DisplayPayTypeList {
    public String StatisticsTypeDef;
    public String DisplayName;
    public boolean IsSelected;
    public String SelectedBank;
    public InstallmentType InstallmentType;

    public String getStatisticsTypeDef() {
        return StatisticsTypeDef;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public InstallmentType getInstallmentType() {
        return InstallmentType;
    }
}

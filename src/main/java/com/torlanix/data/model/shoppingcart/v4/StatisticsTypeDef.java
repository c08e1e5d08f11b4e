/*
 * DisplayPayTypeList.StatisticsTypeDef holds these names as strings; the pay-type test expects the
 * name CreditCardInstallment to reach the server.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * The pay types that show as card items.
 */
public enum StatisticsTypeDef {
    CreditCardOnce,
    CreditCardInstallment,
    StorePay
}

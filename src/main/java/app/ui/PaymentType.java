/*
 * The three payment kinds: one-off credit card, credit card installments, and shop.
 */
package app.ui;

public enum PaymentType
{
    CreditCardOnce,
    CreditCardInstallment,
    Shop
}

/*
 * Fixed set of eight product tag kinds, in declaration order.
 */
package app.ui;

public enum ProductTag
{
    Promotion,
    FreeFee,
    StoreDelivery,
    LowTemperature,
    ZeroInstallmentRate,
    Freezer,
    Refrigerator,
    SalePageGift
}

/*
 * Matched by name, so renaming a constant changes the text it answers to.
 */
package app.ui;

/**
 * The screens a link or a push can lead to; the names travel as text in ref links and push
 * messages.
 */
public enum TargetType {
    SalePage,
    ShopHome,
    MallHome,
    MyECoupon
}

/*
 * ECoupon and CustomerService here are separate from NotifyType's constants of the same names.
 */
package app.ui;

/**
 * The switches of the member's push profile, by the type names the server uses.
 */
public enum NotifyType2 {
    Activity,
    TraceList,
    TradesOrder,
    ECoupon,
    CustomerService
}

/*
 * isShopApp is a compile-time constant, so every branch on it is fixed when the app is built.
 */
package app;

/**
 * Build constants: this is one shop's own app, not the mall app.
 */
public final class CON {
    public static final boolean isShopApp = true;
}

/*
 * One method a screen offers so that others can reset its cart state.
 */
package app.ui;

/**
 * A screen that loaded the cart itself and can hand the cart state back.
 */
interface RetryCallback {
    void resetCartState();
}

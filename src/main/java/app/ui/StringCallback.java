/*
 * One-method callback that passes back a single string.
 */
package app.ui;

/**
 * call back用　String Interface
 */
public interface StringCallback {
    public abstract void onString(String s);
}

/*
 * One-method listener that receives a single string.
 */
package app.ui;

public interface StringListener {
    public abstract void onString(String s);
}

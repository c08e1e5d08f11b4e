/*
 * Callback with three result shapes: a single string, a numeric code with a string, or a pair of
 * strings.
 */
package app.ui;

public interface ResultListener {
    public abstract void onResult(String s);

    public abstract void onResultCode(int i, String s);

    public abstract void onPair(String s, String s1);
}

/*
 * Placeholder cart entry for an empty cart; getItem always returns null.
 */
package app.ui;

/*
 * 購物車空白項目
 */
public final class EmptyItem implements CartItem2 {

    @Override public Object getItem() {
        return null;
    }
}

/*
 * Each product row keeps one ListenerHolder.Listener field, package-visible so code outside the
 * holder can assign it.
 */
package app.ui;

/**
 * The rows of products whose loading can be followed.
 */
public final class ProductAdapter {
    /**
     * A product row: the listener told when its loading is complete.
     */
    public static final class ProductViewHolder {
        ListenerHolder.Listener listener;
    }
}

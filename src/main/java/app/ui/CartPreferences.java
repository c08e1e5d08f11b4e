/*
 * Holds the private SharedPreferences file in which the cart count is stored under COUNT_KEY.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cart's stored item count, which the cart badges show.
 */
public final class CartPreferences {
    public static final class Store {
        public static final String COUNT_KEY = "com.torlanix.cart.count";
        public final SharedPreferences preferences;

        public Store(Context context) {
            // Every Store opens the same file name, so separate instances read and write the same
            // count.
            preferences = context.getSharedPreferences("com.torlanix.cart", Context.MODE_PRIVATE);
        }
    }
}

package app.ui;

import android.content.Context;

/**
 * Loads the pictures that the server names into image views.
 */
public final class ImageLoader2 {
    private static Context context;
    private static int placeholder;

    public static void init(Context appContext, int placeholderResId) {
        context = appContext;
        placeholder = placeholderResId;
    }
}

package app.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's screens from the places that name them.
 */
public final class FbPostActionDialog {
    /**
     * Opens the shopping cart.
     */
    public static void show(Context context) {
        context.startActivity(new Intent().setClassName(context, "app.ui.ShoppingCartActivity"));
    }
}

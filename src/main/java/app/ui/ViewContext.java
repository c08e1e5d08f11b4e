/*
 * Pairs a Context with a View in two final fields, so the two travel together as one value.
 */
package app.ui;

import android.content.Context;
import android.view.View;

/**
 * A view with the context it was made in.
 */
final class ViewContext {
    final Context context;
    final View view;

    ViewContext(Context context, View view) {
        this.context = context;
        this.view = view;
    }
}

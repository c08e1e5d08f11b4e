/*
 * Handles the dialog button by showing the cart's loading view and then asking the fragment to
 * move the captured item, with its type, to the trace list.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * The remove dialog's "keep" button: moves the item to the trace list.
 */
final class CartKeepItemListener implements DialogInterface.OnClickListener {
    private final ShoppingCartFragment fragment;
    private final CartItem item;
    private final int itemType;

    CartKeepItemListener(ShoppingCartFragment fragment, CartItem item, int itemType) {
        this.fragment = fragment;
        this.item = item;
        this.itemType = itemType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading view is shown first. CartRemoveCallback hides it again if the server
        // refuses.
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.moveItemToTraceList(item, itemType);
    }
}

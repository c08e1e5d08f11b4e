/*
 * Cleans up after the remove-confirm dialog's button, using the item's type code and list position
 * captured when the listener was made.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hides the loading view and refreshes the item's row.
 */
public final class RemoveCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * The fragment's loadingView and adapter are read on each click, so the fragment must still
     * have its view at that time.
     */
    private ShoppingCartFragment fragment;

    private int                code;
    private int                position;

    /**
     * The position is the row's place when the dialog was opened; rows that move before the click
     * are not tracked.
     */
    RemoveCancelClickListener(ShoppingCartFragment fragment, int code, int position) {
        this.fragment = fragment;
        this.code = code;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading view is hidden whichever button is pressed. Only these item type codes
        // redraw their row, at the position given to showRemoveConfirm; other codes leave the list
        // as it is.
        this.fragment.loadingView.setVisibility(View.GONE);

        switch (this.code) {
            case 10008:
            case 10009:
            case 10016:
                this.fragment.adapter.notifyItemChanged(this.position);
                break;
        }
    }
}

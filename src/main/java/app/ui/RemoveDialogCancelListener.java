/*
 * Does on cancel what RemoveCancelClickListener does on a button press, from the same kind of
 * captured type code and row position.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hides the loading view and refreshes the item's row when the dialog is cancelled.
 */
public final class RemoveDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Read when the dialog is cancelled, so the fragment's loadingView and adapter must still
     * exist at that time.
     */
    private ShoppingCartFragment fragment;

    private int                code;
    private int                position;

    /**
     * The code decides whether a row is redrawn, and the position says which one; the position is
     * not updated if rows move.
     */
    RemoveDialogCancelListener(ShoppingCartFragment fragment, int code, int position) {
        this.fragment = fragment;
        this.code = code;
        this.position = position;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the confirm dialog is cancelled rather than answered, and does the same as the
        // button listener. It hides the loading view and redraws the row for these type codes
        // only.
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

/*
 * Handles the reselect button of the confirmation dialog: it closes the dialog and highlights the
 * tapped row, whose position the fragment saved before showing the dialog.
 */
package app.ui;

import android.content.DialogInterface;

final class SelectPositionListener implements DialogInterface.OnClickListener {
    private RefereeLocationFragment fragment;

    SelectPositionListener(RefereeLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.adapter.selectedPosition = fragment.pendingPosition;
        this.fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Forwards every tap to the fragment's openLocationSettings; which view was clicked makes no
 * difference.
 */
package app.ui;

import android.view.View;

/**
 * The location snackbar's action: opens the location settings.
 */
final class SnackbarActionClickListener implements View.OnClickListener {
    private LocationFragment fragment;

    SnackbarActionClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openLocationSettings();
    }
}

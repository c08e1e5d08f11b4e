/*
 * Finishes the host activity of the fragment given at construction when tapped, so the whole
 * check-in screen closes, not only the fragment.
 */
package app.ui;

import android.view.View;

/**
 * The confirm button of a finished beacon check-in: closes the check-in screen.
 */
final class BeaconConfirmClickListener implements View.OnClickListener {
    private LocationWizardBeaconFragment fragment;

    BeaconConfirmClickListener(LocationWizardBeaconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}

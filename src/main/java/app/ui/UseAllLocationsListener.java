/*
 * Handles the dialog's plain-list choice. It records locationDenied, so later loads without
 * location skip the dialog, and shows the server list unsorted.
 */
package app.ui;

import android.content.DialogInterface;

final class UseAllLocationsListener implements DialogInterface.OnClickListener {
    private RefereeLocationFragment fragment;

    UseAllLocationsListener(RefereeLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.locationDenied = true;
        this.fragment.showLocations(fragment.locationList.getDatum().LocationList);
    }
}

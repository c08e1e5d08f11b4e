/*
 * On a tap, opens the store picker with the fragment's cityAreaList as it is at that moment, so a
 * list loaded later is used.
 */
package app.ui;

import android.view.View;

/**
 * The "choose location" text of the store list: opens the store picker over the loaded cities.
 */
final class LocationSettingsClickListener implements View.OnClickListener {
    private LocationFragment fragment;

    LocationSettingsClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StoreTreeHelper.show(this.fragment.getActivity(), this.fragment.cityAreaList);
    }
}

/*
 * Holds the fragment that showed the prompt and calls its openLocationSettings on a click,
 * ignoring which button index arrives.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * "Enable now" of the location-off prompt: opens the location settings.
 */
final class EnableLocationClickListener implements DialogInterface.OnClickListener {
    private LocationFragment fragment;

    EnableLocationClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.openLocationSettings();
    }
}

package app.ui;

import android.content.DialogInterface;

/**
 * "Confirm" of the location-off dialog: opens the location settings; the list reloads on
 * return.
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
    private RefereeLocationFragment fragment;

    RetryClickListener(RefereeLocationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.openLocationSettings();
    }
}

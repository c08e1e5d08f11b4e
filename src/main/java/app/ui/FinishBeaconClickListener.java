/*
 * A dialog button listener that finishes the BeaconActivity it was made with, whichever button is
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class FinishBeaconClickListener implements DialogInterface.OnClickListener
{
    private BeaconActivity activity;
    
    FinishBeaconClickListener(BeaconActivity beaconActivity)
    {
        this.activity = beaconActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

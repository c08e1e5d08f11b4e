package app.ui;

import android.content.DialogInterface;

public final class FinishOnClickListener2 implements DialogInterface.OnClickListener
{
    private BeaconActivity activity;
    
    FinishOnClickListener2(BeaconActivity beaconActivity)
    {
        this.activity = beaconActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

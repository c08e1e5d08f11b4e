package com.torlanix.o2oshop.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.UserAgentInterceptor;

/**
 * Receives the geofence-refresh alarm and sets the next one.
 */
public class O2ORefreshGeofencesReceiver extends BroadcastReceiver {
    public static final String REFRESH_ACTION = "com.torlanix.o2oshop.geofence.REFRESH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REFRESH_ACTION.equals(intent.getAction())) {
            UserAgentInterceptor.scheduleGeofenceRefresh(context);
        }
    }
}

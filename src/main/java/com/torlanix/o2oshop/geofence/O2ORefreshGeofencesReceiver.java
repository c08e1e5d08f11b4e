/*
 * Broadcast receiver for the geofence-refresh alarm. An intent with any other action is ignored.
 * On a match it sends request 11005 through RequestExecutor with no listener and then calls
 * UserAgentInterceptor.scheduleGeofenceRefresh, so each alarm books the next one and the refresh
 * keeps repeating.
 */
package com.torlanix.o2oshop.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.foxykeep.datadroid.requestmanager.Request;

import app.ui.RequestExecutor;
import app.ui.UserAgentInterceptor;

/**
 * Receives the geofence-refresh alarm: reloads the shop's geofence campaigns into the device's
 * store (request 11005) and sets the next alarm.
 */
public class O2ORefreshGeofencesReceiver extends BroadcastReceiver {
    public static final String REFRESH_ACTION = "com.torlanix.o2oshop.geofence.REFRESH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REFRESH_ACTION.equals(intent.getAction())) {
            RequestExecutor.getInstance(context).execute(new Request(11005), null);
            UserAgentInterceptor.scheduleGeofenceRefresh(context);
        }
    }
}

/*
 * Copies every extra of the incoming broadcast into an explicit Intent for GCMIntentService and
 * starts it with startWakefulService. That call takes a wake lock, which stays held until the
 * service calls completeWakefulIntent.
 */
package com.torlanix;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands each one to GCMIntentService, holding a wake lock until the
 * service completes it.
 */
public class GCMReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, GCMIntentService.class);
        service.putExtras(intent);
        startWakefulService(context, service);
    }
}

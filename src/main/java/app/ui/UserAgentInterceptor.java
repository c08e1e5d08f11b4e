package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

import java.io.IOException;
import java.util.Calendar;

import app.ui.oi;
import app.ui.or;
import app.ui.ov;

/**
 * Adds an app User-Agent header to every outgoing request. It also adds a Cookie header when a
 * cookie manager exists.
 */
public class UserAgentInterceptor implements oi {
    private ResourceHelper app;

    UserAgentInterceptor(ResourceHelper app) {
        this.app = app;
    }

    @Override
    public final ov intercept(oi.u2ca chain) throws IOException {
        or request;
        or originalRequest = chain.ˏ();
        // The User-Agent value is "appVer ", the version name, a space, then this suffix.
        String suffix = UserAgentHelper.buildSuffix(this.app);
        // The Cookie header is added only when a cookie manager is present.
        if(CookieHelper.hasCookieManager()) {
            or.u2ca builder = new or.u2ca(originalRequest, (byte) 0).ˎ("User-Agent", "appVer " + this.app.serverConfig.versionName + " " + suffix).ˎ("Cookie", this.app.appVersion).ॱ(originalRequest.ˏ, originalRequest.ˊ);
            // A request can only be built once the builder carries a URL.
            if(builder.ˊ == null) {
                throw new IllegalStateException("url == null");
            }
            request = new or(builder, (byte) 0);
        }
        else {
            or.u2ca builder = new or.u2ca(originalRequest, (byte) 0).ˎ("User-Agent", "appVer " + this.app.serverConfig.versionName + " " + suffix).ॱ(originalRequest.ˏ, originalRequest.ˊ);
            if(builder.ˊ == null) {
                throw new IllegalStateException("url == null");
            }
            request = new or(builder, (byte) 0);
        }

        // Proceeds with the rebuilt request, not the original.
        return chain.ˎ(request);
    }

    public UserAgentInterceptor() {
    }

    /**
     * Schedules one geofence-refresh broadcast six hours from now. Any earlier alarm with the same
     * PendingIntent is cancelled first, so repeated calls leave a single pending refresh.
     */
    public static void scheduleGeofenceRefresh(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 6);
        Intent intent = new Intent(context, O2ORefreshGeofencesReceiver.class);
        intent.setAction(O2ORefreshGeofencesReceiver.REFRESH_ACTION);
        // Request code 1 with flag 1073741824, which is PendingIntent.FLAG_ONE_SHOT.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, 1073741824);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        alarmManager.cancel(broadcast);
        // Type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time that wakes the device.
        alarmManager.set(0, calendar.getTimeInMillis(), broadcast);
    }
}

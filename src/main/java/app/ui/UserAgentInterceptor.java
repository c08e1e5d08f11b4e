/*
 * OkHttp interceptor that rewrites each outgoing request's User-Agent to carry the app version and
 * a suffix from UserAgentHelper. Once CookieHelper reports that it is initialized, it also adds
 * the app's cookie header. A static helper schedules a geofence refresh broadcast six hours ahead.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    private ShopApplication app;

    UserAgentInterceptor(ShopApplication app) {
        this.app = app;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;
        Request originalRequest = chain.request();
        String suffix = UserAgentHelper.buildSuffix(this.app);
        if(CookieHelper.isInitialized()) {
            // Example: versionName V and suffix S give the header "appVer V S"; header replaces
            // any earlier value, and method and body are copied unchanged.
            Request.Builder builder = originalRequest.newBuilder().header("User-Agent", "appVer " + this.app.serverConfig.versionName + " " + suffix).header("Cookie", this.app.cookieHeader).method(originalRequest.method(), originalRequest.body());
            request = builder.build();
        }
        else {
            // While the cookie helper is not initialized, any Cookie header stays as the original
            // request had it.
            Request.Builder builder = originalRequest.newBuilder().header("User-Agent", "appVer " + this.app.serverConfig.versionName + " " + suffix).method(originalRequest.method(), originalRequest.body());
            request = builder.build();
        }

        return chain.proceed(request);
    }

    public UserAgentInterceptor() {
    }

    public static void scheduleGeofenceRefresh(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Example: a call at 09:00 sets the alarm for 15:00 the same day.
        calendar.add(Calendar.HOUR, 6);
        Intent intent = new Intent(context, O2ORefreshGeofencesReceiver.class);
        intent.setAction(O2ORefreshGeofencesReceiver.REFRESH_ACTION);
        // Request code 1 with this intent identifies the broadcast, so the cancel below removes an
        // alarm pending for it before the new one is set; FLAG_ONE_SHOT lets the PendingIntent be
        // used once.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);
        // A wall-clock time that wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
    }
}

/*
 * Serves as a flat-map step in an RxJava chain: call wraps the app profile it receives in a
 * one-item Observable, so the profile reaches the next stage unchanged.
 */
package app;

import android.app.Activity;

import com.torlanix.data.model.openapp.AppProfile;

import rx.Observable;
import rx.functions.Func1;

/**
 * Hands the app profile of the app-open notification call on to the welcome page.
 */
public final class NotificationMapper implements Func1<AppProfile, Observable<AppProfile>> {
    private final Activity activity;

    public NotificationMapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Observable<AppProfile> call(AppProfile appProfile) {
        // Observable.just emits this one value and then completes, so downstream sees exactly one
        // profile per answer.
        return Observable.just(appProfile);
    }
}

// Stand-in for Crashlytics: a crash-report service whose servers this host cannot reach, so it
// records and sends nothing (see README).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public final class Crashlytics extends Kit<Void> {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here, unlike Crashlytics, which attaches the identifier to later crash reports.
     */
    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }

    public static void log(String message) {
    }

    public static final class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public Crashlytics build() {
            return INSTANCE;
        }
    }
}

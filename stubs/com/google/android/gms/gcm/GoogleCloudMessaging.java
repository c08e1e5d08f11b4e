// Stand-in for Google Play services' GoogleCloudMessaging: Play services is not on this device;
// message types are read from the push intent itself (see README).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The intent's "message_type" extra ("send_error", "deleted_messages", ...), or "gcm" for an
     * ordinary message that has none.
     */
    public String getMessageType(Intent intent) {
        // Action unchecked; the library returns null unless the intent is a GCM receive.
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}

// Stand-in for Google Play services' InstanceID: Play services is not on this device, so the id
// and token are made on the device from random UUIDs and kept for the app's lifetime (see
// README).
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public final class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();

    private final String id = UUID.randomUUID().toString();
    private final String token = "local-" + UUID.randomUUID();

    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    /** The same device-made token for every sender and scope. */
    public String getToken(String authorizedEntity, String scope, Bundle options) {
        return token;
    }
}

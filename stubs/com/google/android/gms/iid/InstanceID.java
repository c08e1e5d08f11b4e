// Stand-in for Google Play services' InstanceID: Play services is not on this device, so the id
// and token are made on the device from random UUIDs and kept for the app's lifetime, unless a
// test's own call makes getting the token fail (see README).
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();

    private final String id = UUID.randomUUID().toString();
    private final String token = "local-" + UUID.randomUUID();
    private static IOException failure;

    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    /** The same device-made token for every sender and scope, or the failure a test set. */
    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        if (failure != null) {
            throw failure;
        }
        return token;
    }

    /** A test's own call: getToken fails with this from now on (null: it gives the token again). */
    public static void setFailure(IOException e) {
        failure = e;
    }
}

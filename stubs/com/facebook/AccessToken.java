// Stand-in for the Facebook SDK's AccessToken: nobody is signed in (the current token is null)
// unless a test sets one with setCurrentAccessToken (see README).
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class AccessToken {
    /**
     * Kept only in memory here, unlike the Facebook SDK, which also caches the current token in
     * shared preferences so it survives a restart.
     */
    private static AccessToken current;
    // Held weakly, so a tracker whose owner is gone stops being told about changes.
    private static final Set<AccessTokenTracker> TRACKERS =
            Collections.newSetFromMap(new WeakHashMap<AccessTokenTracker, Boolean>());

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Sets the signed-in token (null signs out). When the value changes, every live
     * AccessTokenTracker is told, on the calling thread.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old;
        List<AccessTokenTracker> trackers;
        synchronized (AccessToken.class) {
            old = current;
            current = accessToken;
            trackers = new ArrayList<>(TRACKERS);
        }
        if (old != accessToken) {
            for (AccessTokenTracker tracker : trackers) {
                tracker.onCurrentAccessTokenChanged(old, accessToken);
            }
        }
    }

    static synchronized void addTracker(AccessTokenTracker tracker) {
        TRACKERS.add(tracker);
    }
}

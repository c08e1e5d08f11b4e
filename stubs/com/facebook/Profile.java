// Stand-in for the Facebook SDK's Profile: nobody is signed in (the current profile is null)
// unless a test sets one with setCurrentProfile (see README).
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class Profile {
    /**
     * Kept only in memory here, unlike the Facebook SDK, which caches the current profile in
     * shared preferences.
     */
    private static Profile current;
    // Held weakly, so a tracker whose owner is gone stops being told about changes.
    private static final Set<ProfileTracker> TRACKERS =
            Collections.newSetFromMap(new WeakHashMap<ProfileTracker, Boolean>());

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    /**
     * Sets the signed-in user's profile (null clears it). When the value changes, every live
     * ProfileTracker is told, on the calling thread.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old;
        List<ProfileTracker> trackers;
        synchronized (Profile.class) {
            old = current;
            current = profile;
            trackers = new ArrayList<>(TRACKERS);
        }
        if (old != profile) {
            for (ProfileTracker tracker : trackers) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }

    static synchronized void addTracker(ProfileTracker tracker) {
        TRACKERS.add(tracker);
    }
}

// Stand-in for the Facebook SDK's ProfileTracker: starts tracking when created and is told when
// Profile.setCurrentProfile changes the current profile (see README).
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.addTracker(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}

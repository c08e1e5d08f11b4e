// Stand-in for the Facebook SDK's AccessTokenTracker: starts tracking when created and is told
// when AccessToken.setCurrentAccessToken changes the current token (see README).
package com.facebook;

public abstract class AccessTokenTracker {
    public AccessTokenTracker() {
        AccessToken.addTracker(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
            AccessToken currentAccessToken);
}

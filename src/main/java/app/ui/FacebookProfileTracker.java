/*
 * Forwards Facebook profile changes to the owning login helper's listener, ignoring both profile
 * values and doing nothing while no listener is set.
 */
package app.ui;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

final class FacebookProfileTracker extends ProfileTracker {
    private FacebookLoginHelper owner;

    FacebookProfileTracker(FacebookLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    protected final void onCurrentProfileChanged(Profile profile, Profile nProfile) {
        if (this.owner.loginListener != null) {
            this.owner.loginListener.onProfileChanged();
        }
    }
}

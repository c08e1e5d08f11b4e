/*
 * Sets the shared login kind to PLATFORM before starting the asynchronous third-party login, whose
 * result goes to a new ThirdPartyLoginCallback for the owner's host.
 */
package app.ui;

import android.view.View;

/**
 * The third-party login button: runs the third party's login.
 */
final class ThirdPartyClickListener implements View.OnClickListener {
    private final ThirdPartyAuthCallback owner;

    ThirdPartyClickListener(ThirdPartyAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoginTypeHolder.getInstance().loginConfig.kind = LoginConfig.PLATFORM;
        ThirdPartyLoginHelper.logIn(owner.host.context, owner.host.thirdPartyAuthUrl, new ThirdPartyLoginCallback(owner.host));
    }
}

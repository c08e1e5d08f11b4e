package app.ui;

import android.view.View;

/**
 * The third-party login button: opens the third party's login page.
 */
final class ThirdPartyClickListener implements View.OnClickListener {
    private final ThirdPartyAuthCallback owner;

    ThirdPartyClickListener(ThirdPartyAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoginTypeHolder.getInstance().loginConfig.kind = LoginConfig.PLATFORM;
        owner.host.navigateTo(owner.host.thirdPartyAuthUrl);
    }
}

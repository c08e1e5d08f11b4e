/*
 * When third-party auth info arrives, it turns the host dialog's login button into a third-party
 * login button with the server-given label. It then shows the button, stores the auth URL on the
 * host and attaches a click listener built from this callback.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;

public final class ThirdPartyAuthCallback implements ApiRequestHelper.ThirdPartyAuthListener {

    final LoadingDialog host;

    ThirdPartyAuthCallback(final LoadingDialog host) {
        this.host = host;
    }

    @Override
    public final void onAuthInfoReceived(ThirdPartyAuthInfoRoot headers) {
        host.loginButton.setLoginAppMode(new ResendChecksumButtonConfig(host.context, headers.getData().getThirdPartyBtnContent()));
        host.loginButton.setVisibility(View.VISIBLE);
        host.thirdPartyAuthUrl = headers.getData().getThirdPartyAuthUrl();
        host.loginButton.setOnClickListener(new ThirdPartyClickListener(this));
    }
}

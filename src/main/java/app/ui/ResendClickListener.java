/*
 * Asks the fragment's login presenter to send the code again, reading the phone number and verify
 * type at tap time.
 */
package app.ui;

import android.view.View;

/**
 * Sends the SMS code again.
 */
final class ResendClickListener implements View.OnClickListener {
    private final LoginChecksumFragment fragment;

    ResendClickListener(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginPresenter.sendSms(fragment.cellPhone, fragment.verifyType);
    }
}

/*
 * Only makes the fragment's verifyBoard visible. Nothing here hides it again, so repeated taps
 * leave it shown.
 */
package app.ui;

import android.view.View;

/**
 * "No SMS received?": shows the board with the resend and verify-by-call buttons.
 */
final class NoSmsReceivedClickListener implements View.OnClickListener {
    private final LoginChecksumFragment fragment;

    NoSmsReceivedClickListener(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.verifyBoard.setVisibility(View.VISIBLE);
    }
}

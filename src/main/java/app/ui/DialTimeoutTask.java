/*
 * A Runnable that reposts itself on the fragment's timer every 1000 ms while the timer's countdown
 * is above zero, ticking the timer once per run.
 */
package app.ui;

/**
 * Counts the checksum page's first 15 seconds down; then the SMS is late enough to offer the
 * other ways: the "no SMS received" link and the verify-by-call button with the shop's number.
 */
final class DialTimeoutTask implements Runnable {
    private final LoginChecksumFragment fragment;

    DialTimeoutTask(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.dialTimeoutTimer.countdown > 0) {
            fragment.dialTimeoutTimer.tick();
            fragment.dialTimeoutTimer.postDelayed(this, 1000);
        } else {
            fragment.noReceiveSmsText.setEnabled(true);
            fragment.enableDial(fragment.getString(R.string.login_dial_verify_number));
        }
    }
}

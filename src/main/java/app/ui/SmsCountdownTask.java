/*
 * Reposts itself on the fragment's countdown handler each second: while countdown is above zero it
 * shows that number on the resend button and calls tick.
 */
package app.ui;

/**
 * Counts the 30 seconds before the SMS code may be sent again down on the resend button, then
 * gives the button back.
 */
final class SmsCountdownTask implements Runnable {
    private final LoginChecksumFragment fragment;

    SmsCountdownTask(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoginChecksumFragment.CountdownHandler timer = fragment.smsCountdownTimer;
        // The loop stops only once countdown is no longer above zero, so it depends on tick to
        // lower it.
        if (timer.countdown > 0) {
            fragment.resendButton.setText(fragment.getString(R.string.login_checksum_resend_countdown, timer.countdown));
            timer.tick();
            timer.postDelayed(this, 1000);
        } else {
            // Refilled before the button is re-enabled so the next send counts from full; millis
            // of 30000 restarts the count at 30.
            timer.countdown = timer.millis / 1000;
            fragment.resendButton.setEnabled(true);
            fragment.resendButton.setLoginChecksumMode(new ResendChecksumMode(fragment.activity));
        }
    }
}

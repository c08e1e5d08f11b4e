/*
 * Bridges a Timer's ticks to the main thread, where it counts a check on the fragment whenever one
 * is pending.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs every second while the check-in ranges: counts one check on the main thread while a check
 * is pending.
 */
final class RangingTask extends TimerTask {
    private final LocationWizardBeaconFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());

    RangingTask(LocationWizardBeaconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's own thread, so posting moves the read of pendingCheck and
        // the count onto the main looper; the flag is read when the post runs, not when the tick
        // fires.
        handler.post(() -> {
            if (fragment.pendingCheck) {
                fragment.countBluetoothCheck();
            }
        });
    }
}

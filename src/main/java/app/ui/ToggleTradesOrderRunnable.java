/*
 * Forwards run to toggleTradesOrder on the captured fragment; the runnable can be reposted, and
 * each run makes one call.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ToggleTradesOrderRunnable implements Runnable {
    private NotifySettingFragment owner;

    ToggleTradesOrderRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.toggleTradesOrder();
    }
}

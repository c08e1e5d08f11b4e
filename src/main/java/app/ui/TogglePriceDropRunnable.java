/*
 * Holds the fragment strongly; each run makes one togglePriceDrop call, so running it twice calls
 * it twice.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class TogglePriceDropRunnable implements Runnable {
    private NotifySettingFragment owner;

    TogglePriceDropRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.togglePriceDrop();
    }
}

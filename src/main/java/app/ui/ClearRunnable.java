package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ClearRunnable implements Runnable {
    private NotifySettingFragment owner;

    ClearRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.clearImageCache();
    }
}

package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ResetRunnable implements Runnable {
    private NotifySettingFragment owner;

    ResetRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.clearSearchHistory();
    }
}

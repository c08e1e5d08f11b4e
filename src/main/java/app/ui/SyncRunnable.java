package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class SyncRunnable implements Runnable {
    private NotifySettingFragment owner;

    SyncRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.openSyncProfile();
    }
}

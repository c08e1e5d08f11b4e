package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class DismissRunnable implements Runnable {
    private NotifySettingFragment owner;

    DismissRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.openRedirectContent();
    }
}

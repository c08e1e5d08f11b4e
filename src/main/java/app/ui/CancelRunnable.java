package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class CancelRunnable implements Runnable {
    private NotifySettingFragment owner;

    CancelRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.openFacebookSettings();
    }
}

package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ShowRunnable implements Runnable {
    private NotifySettingFragment owner;

    ShowRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.toggleTradesOrder();
    }
}

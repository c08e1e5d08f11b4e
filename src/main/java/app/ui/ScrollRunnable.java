package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ScrollRunnable implements Runnable {
    private NotifySettingFragment owner;

    ScrollRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.toggleServReply();
    }
}

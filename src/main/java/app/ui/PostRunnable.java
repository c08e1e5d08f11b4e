package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class PostRunnable implements Runnable {
    private NotifySettingFragment owner;

    PostRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.togglePromotion();
    }
}

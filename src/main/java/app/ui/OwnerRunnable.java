package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class OwnerRunnable implements Runnable {
    private NotifySettingFragment owner;

    OwnerRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.toggleECoupon();
    }
}

/*
 * Defers one call to toggleECoupon; each run makes exactly one call, and the strong reference
 * lasts as long as the runnable.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ToggleECouponRunnable implements Runnable {
    private NotifySettingFragment owner;

    ToggleECouponRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.toggleECoupon();
    }
}

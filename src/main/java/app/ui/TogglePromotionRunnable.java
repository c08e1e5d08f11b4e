/*
 * Each run calls togglePromotion once on the fragment captured at construction; nothing is checked
 * or cached in between.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class TogglePromotionRunnable implements Runnable {
    private NotifySettingFragment owner;

    TogglePromotionRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.togglePromotion();
    }
}

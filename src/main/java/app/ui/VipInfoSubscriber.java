/*
 * Extends BaseSubscriber and keeps the runnable it was built with. Only onNext is overridden; the
 * other callbacks come from BaseSubscriber.
 */
package app.ui;

/**
 * Takes the VIP info that VipInfoRunnable asked for.
 */
final class VipInfoSubscriber extends BaseSubscriber {
    private VipInfoRunnable runnable;

    VipInfoSubscriber(VipInfoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onNext(Object vipInfo) {
    }
}

/*
 * Deferred call to showLicenses; the strong owner reference means a posted but not yet run
 * instance keeps the fragment alive.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ShowLicensesRunnable implements Runnable {
    private NotifySettingFragment owner;

    ShowLicensesRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.showLicenses();
    }
}

/*
 * When run, calls openRedirectContent on the fragment it was built with. The reference is never
 * cleared after run.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class OpenAboutRunnable implements Runnable {
    private NotifySettingFragment owner;

    OpenAboutRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.openRedirectContent();
    }
}

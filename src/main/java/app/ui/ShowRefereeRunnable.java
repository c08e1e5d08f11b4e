/*
 * Deferred referee action for NotifySettingFragment; the pending flag is set before showReferee,
 * so showReferee already sees it true when it runs.
 */
package app.ui;

final class ShowRefereeRunnable implements Runnable {
    private NotifySettingFragment owner;

    ShowRefereeRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Marks the referee tap as pending, then opens the referee store (or asks for the setting
        // first).
        this.owner.refereeRequestPending = true;
        this.owner.showReferee();
    }
}

/*
 * Forwards run to toggleServReply with no checks, so the fragment's state at run time decides the
 * outcome.
 */
package app.ui;

/**
 * Runnable that calls its NotifySettingFragment and keeps it referenced until run.
 */
final class ToggleServReplyRunnable implements Runnable {
    private NotifySettingFragment owner;

    ToggleServReplyRunnable(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.toggleServReply();
    }
}

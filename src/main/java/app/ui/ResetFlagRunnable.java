package app.ui;

/**
 * When run, this clears owner.enabled. Whoever posts it decides when the flag drops.
 */
final class ResetFlagRunnable implements Runnable {

    private ProgressController owner;

    ResetFlagRunnable(ProgressController progressController) {
        owner = progressController;
    }

    @Override
    public final void run() {
        this.owner.enabled = false;
    }

}

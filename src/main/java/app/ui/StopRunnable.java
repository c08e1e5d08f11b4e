package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class StopRunnable implements Runnable {
    private MenuScreen owner;

    StopRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$7100(this.owner);
    }
}

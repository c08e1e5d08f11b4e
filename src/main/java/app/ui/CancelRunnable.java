package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class CancelRunnable implements Runnable {
    private MenuScreen owner;

    CancelRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$7600(this.owner);
    }
}

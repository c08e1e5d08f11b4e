package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class ClearRunnable implements Runnable {
    private MenuScreen owner;

    ClearRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$7500(this.owner);
    }
}

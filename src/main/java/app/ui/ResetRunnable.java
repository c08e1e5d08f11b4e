package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class ResetRunnable implements Runnable {
    private MenuScreen owner;

    ResetRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$6800(this.owner);
    }
}

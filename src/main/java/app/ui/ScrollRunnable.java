package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class ScrollRunnable implements Runnable {
    private MenuScreen owner;

    ScrollRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$7400(this.owner);
    }
}

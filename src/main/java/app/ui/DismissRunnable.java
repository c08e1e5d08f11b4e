package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class DismissRunnable implements Runnable {
    private MenuScreen owner;

    DismissRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$5000(this.owner);
    }
}

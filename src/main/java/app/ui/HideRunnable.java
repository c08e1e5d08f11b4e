package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class HideRunnable implements Runnable {
    private MenuScreen owner;

    HideRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$7300(this.owner);
    }
}

package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class ShowRunnable implements Runnable {
    private MenuScreen owner;

    ShowRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$6600(this.owner);
    }
}

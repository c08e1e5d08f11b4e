package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class SyncRunnable implements Runnable {
    private MenuScreen owner;

    SyncRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$4500(this.owner);
    }
}

package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class OwnerRunnable implements Runnable {
    private MenuScreen owner;

    OwnerRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$6900(this.owner);
    }
}

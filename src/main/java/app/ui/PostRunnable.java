package app.ui;

/**
 * Runnable that calls its MenuScreen and keeps it referenced until run.
 */
final class PostRunnable implements Runnable {
    private MenuScreen owner;

    PostRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        MenuScreen.access$7200(this.owner);
    }
}

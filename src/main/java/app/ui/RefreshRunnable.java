package app.ui;

final class RefreshRunnable implements Runnable {
    private MenuScreen owner;

    RefreshRunnable(MenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Calls the MenuScreen hook with true first, then refresh().
        MenuScreen.access$6700(this.owner, true);
        this.owner.refresh();
    }
}

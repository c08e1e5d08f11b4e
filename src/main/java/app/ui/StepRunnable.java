package app.ui;

/**
 * A gift cell of the point grid: keeps its point, so a later run opens the gifts of that point.
 */
final class StepRunnable implements Runnable {
    private int index;
    private RewardPointGiftFragment target;

    StepRunnable(RewardPointGiftFragment target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        RewardPointGiftFragment.showGiftsForPoint(this.target, this.index);
    }
}

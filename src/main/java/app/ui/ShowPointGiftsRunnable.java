/*
 * Captures the fragment and one point value at construction; run passes both to the static
 * showGiftsForPoint, so each cell's runnable opens the gifts of its own point.
 */
package app.ui;

/**
 * A gift cell of the point grid: keeps its point, so a later run opens the gifts of that point.
 */
final class ShowPointGiftsRunnable implements Runnable {
    private int point;
    private RewardPointGiftFragment target;

    ShowPointGiftsRunnable(RewardPointGiftFragment target, int point) {
        this.target = target;
        this.point = point;
    }

    @Override
    public final void run() {
        RewardPointGiftFragment.showGiftsForPoint(this.target, this.point);
    }
}

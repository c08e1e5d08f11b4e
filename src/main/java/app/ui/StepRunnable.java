package app.ui;

/**
 * Keeps the index given at construction, so a later run selects that step.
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
        this.target.onStepSelected(this.index);
    }
}

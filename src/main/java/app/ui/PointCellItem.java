/*
 * Maps a reward-point cell onto SelectionState: the point becomes the limit, reaching it becomes
 * readiness, and having gifts becomes being enabled. The tap action and the gift list are kept for
 * the code that shows the cell.
 */
package app.ui;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

/**
 * One point of the grid: whether the member has reached it, and whether gifts are given at it,
 * with the action a tap on such a cell runs.
 */
final class PointCellItem implements SelectionState {
    private final int point;
    private final boolean reached;
    private final boolean hasGift;
    final Runnable action;
    /**
     * Stored as given, so the cell and its creator share the same list object.
     */
    final ArrayList<RewardPointGiftList> gifts;

    PointCellItem(int point, boolean reached, boolean hasGift, Runnable action, ArrayList<RewardPointGiftList> gifts) {
        this.point = point;
        this.reached = reached;
        this.hasGift = hasGift;
        this.action = action;
        this.gifts = gifts;
    }

    @Override
    public boolean isReady() {
        return reached;
    }

    @Override
    public boolean isEnabled() {
        return hasGift;
    }

    @Override
    public int getLimit() {
        return point;
    }
}

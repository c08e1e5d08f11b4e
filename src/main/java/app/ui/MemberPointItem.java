/*
 * A fixed SelectionState that is always ready and never enabled, so it can't be selected. It
 * reports the member's points through getLimit.
 */
package app.ui;

/**
 * The point grid's last row: the points the member has.
 */
final class MemberPointItem implements SelectionState {
    private final int points;

    MemberPointItem(int points) {
        this.points = points;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getLimit() {
        return points;
    }
}

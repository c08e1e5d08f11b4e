/*
 * Carries two strings for the grid's header. The SelectionState methods return fixed values, since
 * the adapter tells this row apart by its class.
 */
package app.ui;

/**
 * The point grid's header: the collecting period and the exchange period.
 */
final class RewardPeriodItem implements SelectionState {
    final String period;
    final String exchangePeriod;

    RewardPeriodItem(String period, String exchangePeriod) {
        this.period = period;
        this.exchangePeriod = exchangePeriod;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getLimit() {
        return 0;
    }
}

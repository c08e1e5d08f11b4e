/*
 * A commons-collections Predicate that matches the gifts whose point value equals the level given
 * at construction.
 */
package app.ui;

import com.torlanix.data.model.reward.RewardPointGiftList;

import org.apache.commons.collections.Predicate;

/**
 * Matches the gifts of one point level of the point grid.
 */
final class GiftPointMatcher implements Predicate {
    private final RewardPointGiftFragment fragment;
    private final int point;

    GiftPointMatcher(RewardPointGiftFragment fragment, int point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public boolean evaluate(Object gift) {
        // The cast requires every element passed in to be a RewardPointGiftList.
        return ((RewardPointGiftList) gift).getPoint() == point;
    }
}

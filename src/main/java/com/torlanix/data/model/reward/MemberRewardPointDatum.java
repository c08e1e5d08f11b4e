/*
 * Holds the member's point total for one activity, which RewardPointDetailRoot carries as
 * MemberData.
 */
package com.torlanix.data.model.reward;

/**
 * The points the member has in one reward-point activity.
 */
public class MemberRewardPointDatum {
    public int MemberRewardPoint;

    public int getMemberRewardPoint() {
        return MemberRewardPoint;
    }
}

/*
 * Holds one reward-point activity's id, its four period bounds as long values, and its gift list.
 * It has no parcel code of its own because RewardPointDetailRoot carries it inside its JSON
 * string, where Gson fills these fields by name.
 */
package com.torlanix.data.model.reward;

import java.util.ArrayList;

/**
 * One reward-point activity in full: its collecting and exchange periods (epoch milliseconds) and
 * its gifts, fewest points first.
 */
public class RewardPointDetailDatum {
    public int Id;
    public long StartDate;
    public long EndDate;
    public long ExchangeStartDate;
    public long ExchangeEndDate;
    public ArrayList<RewardPointGiftList> RewardPointGiftLists;

    public int getId() {
        return Id;
    }

    public long getStartDate() {
        return StartDate;
    }

    public long getEndDate() {
        return EndDate;
    }

    public long getExchangeStartDate() {
        return ExchangeStartDate;
    }

    public long getExchangeEndDate() {
        return ExchangeEndDate;
    }

    public ArrayList<RewardPointGiftList> getRewardPointGiftLists() {
        return RewardPointGiftLists;
    }
}

/*
 * Holds one activity's id, name and period text. Only the id has a getter.
 */
package com.torlanix.data.model.reward;

/**
 * One reward-point activity of the shop: its id, name and period.
 */
public class RewardPointList {
    public int Id;
    public String Name;
    public String Period;

    public int getId() {
        return Id;
    }
}

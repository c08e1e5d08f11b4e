/*
 * Wraps the server's list of reward-point activities and writes it to a Parcel as one Gson JSON
 * string. CREATOR parses that string into a new instance and rebuilds the nested
 * RewardPointListDatum and its items by field name.
 */
package com.torlanix.data.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The shop's reward-point activities as the server returns them. It travels in a parcel as its
 * JSON.
 */
public class RewardPointRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public RewardPointListDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the Data field as it is. It may be null, for instance after parsing JSON that has no
     * Data key.
     */
    public RewardPointListDatum getRewardPointListDatum() {
        return Data;
    }

    /**
     * The list of activities.
     */
    public static class RewardPointListDatum {
        /**
         * Gson fills this list by field name, so the JSON key must stay RewardPointLists.
         */
        public ArrayList<RewardPointList> RewardPointLists;

        public ArrayList<RewardPointList> getRewardPointLists() {
            return RewardPointLists;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardPointRoot> CREATOR = new Creator<RewardPointRoot>() {
        @Override
        public RewardPointRoot createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RewardPointRoot.class);
        }

        @Override
        public RewardPointRoot[] newArray(int size) {
            return new RewardPointRoot[size];
        }
    };
}

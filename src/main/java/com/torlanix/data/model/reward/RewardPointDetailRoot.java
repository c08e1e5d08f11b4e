/*
 * Wraps the server's answer for one reward-point activity, with the member's points and the
 * activity, and writes it to a Parcel as one Gson JSON string that CREATOR parses back. The gifts
 * inside travel as plain JSON objects, so RewardPointGiftList's own Parcel format is not used on
 * this path. Gson skips the static CREATOR field.
 */
package com.torlanix.data.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One reward-point activity with the member's points in it, as the server returns them. It
 * travels in a parcel as its JSON.
 */
public class RewardPointDetailRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public MemberRewardPointDatum MemberData;
    public RewardPointDetailDatum Data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardPointDetailRoot> CREATOR = new Creator<RewardPointDetailRoot>() {
        @Override
        public RewardPointDetailRoot createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RewardPointDetailRoot.class);
        }

        @Override
        public RewardPointDetailRoot[] newArray(int size) {
            return new RewardPointDetailRoot[size];
        }
    };
}

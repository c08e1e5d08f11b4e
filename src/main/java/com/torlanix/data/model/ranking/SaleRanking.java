/*
 * Carries the ranking list between components by writing the whole object to a Parcel as one Gson
 * JSON string, which CREATOR parses back. The SaleRankingData items travel inside that JSON, so
 * they need no Parcelable code of their own, and Gson skips the static CREATOR field.
 */
package com.torlanix.data.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The shop's best-selling sale pages, best first. Parcelled as its JSON text.
 */
public class SaleRanking implements Parcelable {
    public ArrayList<SaleRankingData> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SaleRanking> CREATOR = new Creator<SaleRanking>() {
        @Override
        public SaleRanking createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SaleRanking.class);
        }

        @Override
        public SaleRanking[] newArray(int size) {
            return new SaleRanking[size];
        }
    };
}

/*
 * Holds two lists of neighbouring sale page ids and writes them to a Parcel as one Gson JSON
 * string, which CREATOR parses back into boxed Integer lists.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The ids of the sale pages just before and just after one sale page in its category's order,
 * nearest first. Parcelled as its JSON text.
 */
public class SalePagePrevNextList implements Parcelable {
    /**
     * Either list is null when never set, because Gson leaves out null fields when writing and
     * these fields have no initializer.
     */
    public ArrayList<Integer> PrevList;
    public ArrayList<Integer> NextList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SalePagePrevNextList> CREATOR = new Creator<SalePagePrevNextList>() {
        @Override
        public SalePagePrevNextList createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SalePagePrevNextList.class);
        }

        @Override
        public SalePagePrevNextList[] newArray(int size) {
            return new SalePagePrevNextList[size];
        }
    };
}

/*
 * Paging request values parcelled as one Gson JSON string. writeToParcel serialises the whole
 * object, and CREATOR parses it back into a new instance.
 */
package com.torlanix.data.model.apirequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The query of one page of recommended sale pages. Parcelled as its JSON text.
 */
public class RecommendSalePageListValue implements Parcelable {
    public int shopId;
    public String orderby;
    public int startIndex;
    public int maxCount;
    /**
     * A raw ArrayList, so after the JSON round trip Gson fills it with its default types and
     * numbers come back as Double.
     */
    public ArrayList cidList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made on every call; every field, including cidList, goes into the one
        // string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RecommendSalePageListValue> CREATOR = new Creator<RecommendSalePageListValue>() {
        @Override
        public RecommendSalePageListValue createFromParcel(Parcel in) {
            // Reads back exactly the one string written above.
            return new Gson().fromJson(in.readString(), RecommendSalePageListValue.class);
        }

        @Override
        public RecommendSalePageListValue[] newArray(int size) {
            return new RecommendSalePageListValue[size];
        }
    };
}

/*
 * Wraps one page of recommended sale pages with its return code. It parcels the whole answer as
 * one Gson JSON string, so the sale page entries travel without their own parcel code.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One page of recommended sale pages. Parcelled as its JSON text.
 */
public class RecommendSalePageListReturnCode implements Parcelable {
    public String ReturnCode;
    /**
     * Gson builds these entries by reflection from the JSON text, so SalePageShort's own parcel
     * code, if any, is not used here.
     */
    public ArrayList<SalePageShort> Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RecommendSalePageListReturnCode> CREATOR = new Creator<RecommendSalePageListReturnCode>() {
        @Override
        public RecommendSalePageListReturnCode createFromParcel(Parcel in) {
            // Parses the string back into a new model. A null string read from the parcel gives a
            // null result.
            return new Gson().fromJson(in.readString(), RecommendSalePageListReturnCode.class);
        }

        @Override
        public RecommendSalePageListReturnCode[] newArray(int size) {
            return new RecommendSalePageListReturnCode[size];
        }
    };
}

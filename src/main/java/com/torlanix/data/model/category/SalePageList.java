/*
 * Category page data parcelled as Gson JSON, so the nested promotions and SalePageShort items
 * travel without Parcelable code of their own.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One page of a category's sale pages: the category's name, its total count, its promotions and
 * list mode, and the page's sale pages. Parcelled as its JSON text.
 */
public class SalePageList implements Parcelable {
    public String name;
    public int count;
    public String statusdef;
    public String listmode;
    public ArrayList<Promotion> promotionDetailList;
    public ArrayList<SalePageShort> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object becomes one string, so a large page costs one large JSON string in the
        // parcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SalePageList> CREATOR = new Creator<SalePageList>() {
        @Override
        public SalePageList createFromParcel(Parcel in) {
            // A new Gson is made on every call. Fields absent from the JSON stay null or 0.
            return new Gson().fromJson(in.readString(), SalePageList.class);
        }

        @Override
        public SalePageList[] newArray(int size) {
            return new SalePageList[size];
        }
    };
}

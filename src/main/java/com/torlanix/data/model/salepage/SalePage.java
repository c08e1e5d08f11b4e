/*
 * Wraps one sale page from the server and writes it to a Parcel as one Gson JSON string, which
 * CREATOR parses back. The nested SalePageData, with its SKUs, images and path object, travels
 * inside that string, so none of those types needs Parcelable code.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One sale page as the server returns it, its page's data under "data". Parcelled as its JSON
 * text.
 */
public class SalePage implements Parcelable {
    public String ReturnCode;
    public SalePageData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SalePage> CREATOR = new Creator<SalePage>() {
        @Override
        public SalePage createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SalePage.class);
        }

        @Override
        public SalePage[] newArray(int size) {
            return new SalePage[size];
        }
    };
}

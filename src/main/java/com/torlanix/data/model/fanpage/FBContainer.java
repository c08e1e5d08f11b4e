/*
 * Holds the feed's post list. It parcels by turning the whole object into one Gson JSON string and
 * parsing that string back on the other side. Because of this, FBData and its nested types need no
 * parcel code of their own.
 */
package com.torlanix.data.model.fanpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The posts of the shop's fan page feed. Parcelled as its JSON text.
 */
public class FBContainer implements Parcelable {
    public ArrayList<FBData> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field Gson can serialise goes into this string, so adding a field needs no parcel
        // change.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FBContainer> CREATOR = new Creator<FBContainer>() {
        @Override
        public FBContainer createFromParcel(Parcel in) {
            // A null string read from the parcel gives a null container, because Gson returns null
            // for null input.
            return new Gson().fromJson(in.readString(), FBContainer.class);
        }

        @Override
        public FBContainer[] newArray(int size) {
            return new FBContainer[size];
        }
    };
}

/*
 * Wraps the shop's introduction entity and writes the wrapper to a Parcel as one Gson JSON string,
 * which CREATOR parses back. The entity and its coupon and promotion lists travel inside that
 * string.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The shop's introduction that the home tabs are built from. Parcelled as its JSON text.
 */
public class ShopIntroduction implements Parcelable {
    /**
     * The JSON key is this field's name as written, so the name must keep its _2 ending to match.
     */
    public ShopIntroduceEntity ShopIntroduceEntity_2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override
        public ShopIntroduction createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ShopIntroduction.class);
        }

        @Override
        public ShopIntroduction[] newArray(int size) {
            return new ShopIntroduction[size];
        }
    };
}

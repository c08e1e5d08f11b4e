/*
 * Holds a free-gift sale page answer and moves it through a parcel as one Gson JSON string that
 * CREATOR parses back. The image list is serialized with everything else, so SalePageImage needs
 * no Parcelable code of its own.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torlanix.data.model.salepage.SalePageImage;

import java.util.ArrayList;

/**
 * A free-gift sale page: its title, description (an HTML list) and pictures. It goes into a
 * Bundle as its JSON text.
 */
public class FreeGiftSalePage implements Parcelable {
    /**
     * Unlike the other answers, this one has no Message field, so Gson drops any message in the
     * JSON.
     */
    public String ReturnCode;
    public GiftData Data;

    /** The free-gift sale page itself. */
    public static class GiftData {
        public String Title;
        public String ShortDescription;
        public ArrayList<SalePageImage> ImageList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreeGiftSalePage> CREATOR = new Creator<FreeGiftSalePage>() {
        @Override
        public FreeGiftSalePage createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), FreeGiftSalePage.class);
        }

        @Override
        public FreeGiftSalePage[] newArray(int size) {
            return new FreeGiftSalePage[size];
        }
    };
}

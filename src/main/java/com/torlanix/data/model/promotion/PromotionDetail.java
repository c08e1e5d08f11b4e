/*
 * Holds one promotion and the sale pages it targets, and passes through a Parcel as one JSON
 * string. writeToParcel turns the whole object into JSON with Gson, nested SalePageShort items
 * included, and CREATOR parses that string into a new instance.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion with its rule and one page of its sale pages. It goes into a Bundle as its JSON
 * text.
 */
public class PromotionDetail implements Parcelable {
    public int PromotionId;
    public String TypeDef;
    public String Title;
    public String Rule;
    /**
     * Starts as an empty list. Gson leaves out null fields when it writes, so a list set to null
     * comes back as this empty list after a parcel round trip.
     */
    public List<SalePageShort> TargetSalePageList = new ArrayList<>();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionDetail> CREATOR = new Creator<PromotionDetail>() {
        @Override
        public PromotionDetail createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PromotionDetail.class);
        }

        @Override
        public PromotionDetail[] newArray(int size) {
            return new PromotionDetail[size];
        }
    };
}

/*
 * Holds a sale page's list-card data and writes it to a Parcel as one Gson JSON string, which
 * CREATOR parses back. When PromotionDetail nests these in its target list, they travel inside the
 * promotion's JSON rather than through this class's Parcel code.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A sale page in short, as lists show it. Parcelled as its JSON text.
 */
public class SalePageShort implements Parcelable {
    /**
     * The field names are the JSON keys that Gson writes and reads, so renaming one loses that
     * value across a parcel round trip.
     */
    public int SalePageId;
    public int ShopId;
    public String Title;
    public String SubTitle;
    public double Price;
    public double SuggestPrice;
    public String PicUrl;
    public ArrayList<String> PicList;
    public int ImageCount;
    public boolean IsFav;
    /**
     * This start time is a string here, unlike the long in SalePageData.
     */
    public String SellingStartDateTime;
    public int Sort;
    public int PV;
    public boolean IsFreeFee;
    public boolean IsHasStoreDelivery;
    public boolean IsHasLowTemperature;
    public boolean IsHasPromotion;
    public boolean IsInstallment;
    public boolean IsZeroInstallmentRate;
    public String WebSiteDefSet;
    public ArrayList<String> Tags;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SalePageShort> CREATOR = new Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SalePageShort.class);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };
}

/*
 * Holds one entry's title, price, display text, picture height, order, picture and target. Gson
 * writes the whole object into one string, nested Picture and Target included, and reads it back
 * into a new instance.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One entry of a home layout template: its picture, texts and the target it opens. It travels in
 * a parcel as its JSON.
 */
public class LayoutTemplateData implements Parcelable {
    public String Title;
    /**
     * A double, so a price absent from the JSON reads as 0.0 rather than null.
     */
    public double Price;
    public String DisplayDef;
    /**
     * Zero when the JSON gives no height.
     */
    public int PicHeight;
    /**
     * Zero when the JSON gives no order.
     */
    public int Order;
    public Picture PicturePath;
    /**
     * Null when the JSON has no target object, so callers reading its type or id need a null
     * check.
     */
    public Target TargetInfo;

    /**
     * A picture's address, without the scheme ("//host/path.png").
     */
    public static class Picture {
        public String FullUrl;
    }

    /**
     * What the entry opens: a type ("SalePage", "Category", "Url", an info module type) and its id
     * or address.
     */
    public static class Target {
        public String TargetType;
        public String TargetId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel in) {
            // Returns null when the string read is null.
            return new Gson().fromJson(in.readString(), LayoutTemplateData.class);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };
}

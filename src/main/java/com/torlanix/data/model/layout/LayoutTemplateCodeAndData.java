/*
 * Pairs a template code with its entries and parcels both as one Gson JSON string. The nested
 * entries, with their picture and target objects, travel inside that string without their own
 * parcel code.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One home layout template: its code ("MobileHome_SpBanner", ...) and its entries. Parcelled as its JSON text.
 */
public class LayoutTemplateCodeAndData implements Parcelable {
    public String Code;
    /**
     * Inside this parcel Gson builds these entries by reflection, so the entries' own CREATOR is
     * not called.
     */
    public ArrayList<LayoutTemplateData> Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LayoutTemplateCodeAndData> CREATOR = new Creator<LayoutTemplateCodeAndData>() {
        @Override
        public LayoutTemplateCodeAndData createFromParcel(Parcel in) {
            // Parses the string back into a new template. A null string gives a null result.
            return new Gson().fromJson(in.readString(), LayoutTemplateCodeAndData.class);
        }

        @Override
        public LayoutTemplateCodeAndData[] newArray(int size) {
            return new LayoutTemplateCodeAndData[size];
        }
    };
}

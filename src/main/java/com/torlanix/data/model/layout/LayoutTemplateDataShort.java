/*
 * Parcels as nothing: writeToParcel writes no bytes and createFromParcel reads none. Each read
 * returns a fresh empty instance.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A layout template in short. It travels in the ad request's parcel; it holds no fields.
 */
public class LayoutTemplateDataShort implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutTemplateDataShort> CREATOR = new Creator<LayoutTemplateDataShort>() {
        @Override
        public LayoutTemplateDataShort createFromParcel(Parcel in) {
            // Reads nothing, which matches the empty write, so any values that follow in a
            // surrounding parcel stay in line.
            return new LayoutTemplateDataShort();
        }

        @Override
        public LayoutTemplateDataShort[] newArray(int size) {
            return new LayoutTemplateDataShort[size];
        }
    };
}

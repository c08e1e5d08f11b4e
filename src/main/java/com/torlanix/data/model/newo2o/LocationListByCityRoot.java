/*
 * Holds one page of stores as a list of LocationListDataList rows and moves it through a parcel.
 * The two strings go first, then the list, which Parcel writes as a count plus each row's own
 * writeToParcel and rebuilds with that class's CREATOR.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A page of the stores of one city, one area or overseas.
 */
public class LocationListByCityRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    /** The list part of the answer. */
    public static class Datum {
        public ArrayList<LocationListDataList> List;

        public ArrayList<LocationListDataList> getLists() {
            return List;
        }
    }

    public LocationListByCityRoot() {
    }

    protected LocationListByCityRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = new Datum();
        // Data is always created on reading, while a list written as null comes back null, because
        // Parcel marks a null list with a count of -1.
        Data.List = in.createTypedArrayList(LocationListDataList.CREATOR);
    }

    public Datum getDatum() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Data must be set before writing.
        dest.writeTypedList(Data.List);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationListByCityRoot> CREATOR = new Creator<LocationListByCityRoot>() {
        @Override
        public LocationListByCityRoot createFromParcel(Parcel in) {
            return new LocationListByCityRoot(in);
        }

        @Override
        public LocationListByCityRoot[] newArray(int size) {
            return new LocationListByCityRoot[size];
        }
    };
}

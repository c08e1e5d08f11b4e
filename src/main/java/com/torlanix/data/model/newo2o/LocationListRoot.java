/*
 * Holds the nearby store answer and moves it through a parcel: ReturnCode, Message, the typed list
 * of store rows, the sort flag and the count, read back in the same order. LocationCount is
 * carried as its own number, apart from the list's size.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The nearby store list: the stores, whether the server sorted them and how many there are in all.
 */
public class LocationListRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    /** The list part of the answer. */
    public static class Datum {
        public ArrayList<LocationListDataList> List;
        public boolean StoreSort;
        public int LocationCount;

        public ArrayList<LocationListDataList> getLists() {
            return List;
        }

        public boolean isStoreSort() {
            return StoreSort;
        }

        public int getLocationCount() {
            return LocationCount;
        }
    }

    public LocationListRoot() {
    }

    protected LocationListRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = new Datum();
        Data.List = in.createTypedArrayList(LocationListDataList.CREATOR);
        // The flag travels as an int, 1 for true and 0 for false, and on reading any non-zero
        // value counts as true.
        Data.StoreSort = in.readInt() != 0;
        Data.LocationCount = in.readInt();
    }

    public Datum getDatum() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Data must be set before writing, and a null List is written as a -1 count and read back
        // as null.
        dest.writeTypedList(Data.List);
        dest.writeInt(Data.StoreSort ? 1 : 0);
        dest.writeInt(Data.LocationCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationListRoot> CREATOR = new Creator<LocationListRoot>() {
        @Override
        public LocationListRoot createFromParcel(Parcel in) {
            return new LocationListRoot(in);
        }

        @Override
        public LocationListRoot[] newArray(int size) {
            return new LocationListRoot[size];
        }
    };
}

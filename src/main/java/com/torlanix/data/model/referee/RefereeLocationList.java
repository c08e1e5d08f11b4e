/*
 * Holds the server's list of referee stores and writes it to a Parcel by hand: the return code,
 * the message, the store count, and then each store's name, id, latitude and longitude. The Parcel
 * constructor reads the same sequence to rebuild the list.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The stores that can be named as referee store.
 */
public class RefereeLocationList implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    /** The list part of the answer. */
    public static class Datum {
        public ArrayList<RefereeLocationListInfo> LocationList;
    }

    public RefereeLocationList() {
    }

    protected RefereeLocationList(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = new Datum();
        Data.LocationList = new ArrayList<>();
        // Reads each store in the order writeToParcel wrote it, with the name first because the
        // constructor takes it. Swapping any two reads would put values into the wrong fields. A
        // count of 0 leaves an empty list.
        for (int i = in.readInt(); i > 0; i--) {
            RefereeLocationListInfo location = new RefereeLocationListInfo(in.readString());
            location.Id = in.readLong();
            location.Latitude = in.readString();
            location.Longitude = in.readString();
            Data.LocationList.add(location);
        }
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Datum getDatum() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Needs Data and LocationList to be non-null. Example: one store writes 1, then name, id,
        // latitude, longitude.
        dest.writeInt(Data.LocationList.size());
        for (RefereeLocationListInfo location : Data.LocationList) {
            dest.writeString(location.Name);
            dest.writeLong(location.Id);
            dest.writeString(location.Latitude);
            dest.writeString(location.Longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefereeLocationList> CREATOR = new Creator<RefereeLocationList>() {
        @Override
        public RefereeLocationList createFromParcel(Parcel in) {
            return new RefereeLocationList(in);
        }

        @Override
        public RefereeLocationList[] newArray(int size) {
            return new RefereeLocationList[size];
        }
    };
}

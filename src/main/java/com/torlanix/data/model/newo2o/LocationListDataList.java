/*
 * Holds one row of a store list and moves it through a parcel field by field. Nine values go in a
 * fixed order that the constructor and writeToParcel must both keep. The type field is the only
 * one that is not public and the only one with a setter, so code that builds rows sets it there.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One store of the store lists: its name, address, phone, place and city/area; type 0 is a store
 * row and type 1 the paging footer row.
 */
public class LocationListDataList implements Parcelable {
    public int Id;
    public String Name;
    public String Address;
    public String Tel;
    /**
     * Coordinates are kept as text as received, and nothing here parses them.
     */
    public String Latitude;
    public String Longitude;
    public String CityName;
    public String AreaName;
    /**
     * Is 0 until set, and is written and read last, after AreaName.
     */
    private int type;

    /**
     * Lets a row be made in code, for example a blank row whose type alone is set.
     */
    public LocationListDataList() {
    }

    protected LocationListDataList(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Address = in.readString();
        Tel = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        CityName = in.readString();
        AreaName = in.readString();
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(Tel);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(CityName);
        dest.writeString(AreaName);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationListDataList> CREATOR = new Creator<LocationListDataList>() {
        @Override
        public LocationListDataList createFromParcel(Parcel in) {
            return new LocationListDataList(in);
        }

        @Override
        public LocationListDataList[] newArray(int size) {
            return new LocationListDataList[size];
        }
    };
}

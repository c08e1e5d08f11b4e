/*
 * Holds the city list answer and moves it through a parcel in a hand-written layout: ReturnCode,
 * Message, the city count, then for each city its Id, Name and area count, followed by each area's
 * Id and Name. The constructor reads that layout back with readPlace, which cities and areas share
 * because both are City objects.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The cities that have stores, each with its areas, for the store picker.
 */
public class CityAreaListRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    /** The list part of the answer. */
    public static class Datum {
        public ArrayList<City> CityList;
    }

    /** A city or an area: its id and name; a city holds its areas. */
    public static class City {
        public int Id;
        public String Name;
        /**
         * Only cities get this list, so after reading, each area's AreaList is null.
         */
        public ArrayList<City> AreaList;
    }

    public CityAreaListRoot() {
    }

    protected CityAreaListRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = new Datum();
        Data.CityList = new ArrayList<>();
        // Counts down from the count written first, so a count of 0 gives an empty CityList; Data
        // is always created, even then.
        for (int i = in.readInt(); i > 0; i--) {
            City city = readPlace(in);
            city.AreaList = new ArrayList<>();
            for (int j = in.readInt(); j > 0; j--) {
                city.AreaList.add(readPlace(in));
            }
            Data.CityList.add(city);
        }
    }

    private static City readPlace(Parcel in) {
        City place = new City();
        place.Id = in.readInt();
        place.Name = in.readString();
        return place;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Data, CityList and each city's AreaList must be set here. Two cities, the first with
        // three areas, begin as 2, its Id, its Name, 3.
        dest.writeInt(Data.CityList.size());
        for (City city : Data.CityList) {
            dest.writeInt(city.Id);
            dest.writeString(city.Name);
            dest.writeInt(city.AreaList.size());
            for (City area : city.AreaList) {
                dest.writeInt(area.Id);
                dest.writeString(area.Name);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityAreaListRoot> CREATOR = new Creator<CityAreaListRoot>() {
        @Override
        public CityAreaListRoot createFromParcel(Parcel in) {
            return new CityAreaListRoot(in);
        }

        @Override
        public CityAreaListRoot[] newArray(int size) {
            return new CityAreaListRoot[size];
        }
    };
}

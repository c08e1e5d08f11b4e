/*
 * Wraps the promoted app list with its return code. It parcels the whole answer as one Gson JSON
 * string, so the nested PromoteApp entries need no parcel code.
 */
package com.torlanix.data.model.mallapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The apps promoted on the home screen. Parcelled as its JSON text.
 */
public class PromoteAppHomeList implements Parcelable {
    public String ReturnCode;
    /**
     * Null when the JSON has no Data key. Each app is built by Gson from its name, icon address
     * and link.
     */
    public ArrayList<PromoteApp> Data;

    /**
     * One promoted app.
     */
    public static class PromoteApp {
        public String AppName;
        public String IconUrl;
        public String Link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PromoteAppHomeList> CREATOR = new Creator<PromoteAppHomeList>() {
        @Override
        public PromoteAppHomeList createFromParcel(Parcel in) {
            // Parses the string back into a new list. A null string read from the parcel gives a
            // null result.
            return new Gson().fromJson(in.readString(), PromoteAppHomeList.class);
        }

        @Override
        public PromoteAppHomeList[] newArray(int size) {
            return new PromoteAppHomeList[size];
        }
    };
}

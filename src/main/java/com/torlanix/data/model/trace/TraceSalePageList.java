/*
 * Trace-list answer that travels through a Parcel as two strings: ReturnCode first, then the page
 * list as Gson JSON. The constructor that reads a Parcel must read in the same order writeToParcel
 * writes, or the values land in the wrong fields. The TypeToken passes the list's element type to
 * Gson, which generic erasure would otherwise hide, so the elements come back as TraceSalePage.
 */
package com.torlanix.data.model.trace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The member's trace (favourite) list as the server returns it. The pages travel in the parcel
 * as their JSON, so they need not be Parcelable themselves.
 */
public class TraceSalePageList implements Parcelable {
    public String ReturnCode;
    public ArrayList<TraceSalePage> data;

    public TraceSalePageList() {
    }

    protected TraceSalePageList(Parcel in) {
        ReturnCode = in.readString();
        data = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<TraceSalePage>>() { }.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        // Gson writes a null list as the text null, and the reading constructor turns that back
        // into null.
        dest.writeString(new Gson().toJson(data));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TraceSalePageList> CREATOR = new Creator<TraceSalePageList>() {
        @Override
        public TraceSalePageList createFromParcel(Parcel in) {
            return new TraceSalePageList(in);
        }

        @Override
        public TraceSalePageList[] newArray(int size) {
            return new TraceSalePageList[size];
        }
    };
}

/*
 * Holds the push profile answer, whose list reuses NotifyProfile, and moves it through a parcel as
 * one Gson JSON string that CREATOR parses back. Because of this, NotifyProfile needs no
 * Parcelable code.
 */
package com.torlanix.data.model.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The member's push profile as the server returns it. It travels in a parcel as its JSON.
 */
public class NotifyProfileReturnCode implements Parcelable {
    public String ReturnCode;
    public String Message;
    public NotifyProfileData Data;

    /**
     * Groups the switch list, and a missing list key leaves APPPushProfileList null.
     */
    public static class NotifyProfileData {
        public ArrayList<NotifyProfile> APPPushProfileList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyProfileReturnCode> CREATOR = new Creator<NotifyProfileReturnCode>() {
        @Override
        public NotifyProfileReturnCode createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), NotifyProfileReturnCode.class);
        }

        @Override
        public NotifyProfileReturnCode[] newArray(int size) {
            return new NotifyProfileReturnCode[size];
        }
    };
}

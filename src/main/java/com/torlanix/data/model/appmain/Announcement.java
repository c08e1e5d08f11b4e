/*
 * Parcelable reply with a code, a message and a data string, read back in the same order
 * writeToParcel writes them.
 */
package com.torlanix.data.model.appmain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop's announcement for this app version.
 */
public class Announcement implements Parcelable {
    public String ReturnCode;
    public String Message;
    public String Data;

    public Announcement() {
    }

    /**
     * The order ReturnCode, Message, Data must match writeToParcel. All three are strings, so a
     * mismatch would swap values silently.
     */
    protected Announcement(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls round-trip as nulls through writeString and readString.
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeString(Data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}

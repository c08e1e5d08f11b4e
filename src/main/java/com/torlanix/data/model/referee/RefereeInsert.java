/*
 * Holds the server's answer after a referee is stored and writes it to a Parcel by hand. It writes
 * the return code, the message, a 1/0 flag for whether Data exists, and then the store name and
 * employee name. The Parcel constructor reads them back in that order.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to storing the member's referee: the store's name and the employee's name, if one
 * was named.
 */
public class RefereeInsert implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    /** The stored referee. */
    public static class Datum {
        public String LocationName;
        public String Name;
    }

    public RefereeInsert() {
    }

    protected RefereeInsert(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        // A 0 flag means nothing else was written, so Data stays null and no more strings are
        // read.
        if (in.readInt() != 0) {
            Data = new Datum();
            Data.LocationName = in.readString();
            Data.Name = in.readString();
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
        // Example: Data with LocationName set and Name null writes 1, then the store name, then a
        // null string, which reads back as null.
        dest.writeInt(Data != null ? 1 : 0);
        if (Data != null) {
            dest.writeString(Data.LocationName);
            dest.writeString(Data.Name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefereeInsert> CREATOR = new Creator<RefereeInsert>() {
        @Override
        public RefereeInsert createFromParcel(Parcel in) {
            return new RefereeInsert(in);
        }

        @Override
        public RefereeInsert[] newArray(int size) {
            return new RefereeInsert[size];
        }
    };
}

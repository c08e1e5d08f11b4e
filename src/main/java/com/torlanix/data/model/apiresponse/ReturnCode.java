/*
 * Parcelable server reply of four strings. The constructor reads them back in the order
 * writeToParcel writes them: ReturnCode, Message, Data, uAUTH.
 */
package com.torlanix.data.model.apiresponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plain server answer: its code, message, data string and, after a registration, the uAUTH
 * token.
 */
public class ReturnCode implements Parcelable {
    /**
     * Shares its name with the class. Inside this class, a bare ReturnCode in an expression refers
     * to this field.
     */
    public String ReturnCode;
    public String Message;
    public String Data;
    public String uAUTH;

    public ReturnCode() {
    }

    /**
     * Any change in field order must be mirrored in writeToParcel, or values land in the wrong
     * fields.
     */
    protected ReturnCode(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readString();
        uAUTH = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null.
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeString(Data);
        dest.writeString(uAUTH);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReturnCode> CREATOR = new Creator<ReturnCode>() {
        @Override
        public ReturnCode createFromParcel(Parcel in) {
            return new ReturnCode(in);
        }

        @Override
        public ReturnCode[] newArray(int size) {
            return new ReturnCode[size];
        }
    };
}

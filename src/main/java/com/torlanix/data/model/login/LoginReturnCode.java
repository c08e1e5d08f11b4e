/*
 * Holds the login answer as four strings, parcelled in a fixed order: code, message, Data, Auth.
 * The constructor reads them back in that same order. A new field must go at the same position in
 * both, or every later value shifts.
 */
package com.torlanix.data.model.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login server's answer: its code and message, the status or number it gives (Data) and,
 * once the member is known, the member's auth token (Auth).
 */
public class LoginReturnCode implements Parcelable {
    public String ReturnCode;
    public String Message;
    public String Data;
    public String Auth;

    public LoginReturnCode() {
    }

    protected LoginReturnCode(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readString();
        // Auth is read last, matching the writer. It is null when the answer carried no token,
        // since writeString and readString keep null as null.
        Auth = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeString(Data);
        dest.writeString(Auth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginReturnCode> CREATOR = new Creator<LoginReturnCode>() {
        @Override
        public LoginReturnCode createFromParcel(Parcel in) {
            return new LoginReturnCode(in);
        }

        @Override
        public LoginReturnCode[] newArray(int size) {
            return new LoginReturnCode[size];
        }
    };
}

/*
 * Holds the server's answer for the referee-store setting and writes it to a Parcel by hand.
 * writeToParcel writes the return code, the message, a 1/0 flag for whether Data is present, and
 * then the two switches as ints. The Parcel constructor reads them back in the same order.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop's referee-store setting: whether picking a referee store needs a login, and whether
 * the store's employees are listed to pick from.
 */
public class LocationRefereeSetting implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Setting Data;

    /**
     * The two switches of the setting.
     */
    public static class Setting {
        public boolean IsRequireLogin;
        public boolean IsEmployeeColumnVisible;
    }

    public LocationRefereeSetting() {
    }

    protected LocationRefereeSetting(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        // The presence flag keeps reads in step with writes: when Data was null, nothing follows
        // the flag, so Data stays null here.
        if (in.readInt() != 0) {
            Data = new Setting();
            Data.IsRequireLogin = in.readInt() != 0;
            Data.IsEmployeeColumnVisible = in.readInt() != 0;
        }
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    /**
     * Reads through Data, so Data must be set before either switch getter is called.
     */
    public boolean getIsRequireLogin() {
        return Data.IsRequireLogin;
    }

    public boolean getIsEmployeeColumnVisible() {
        return Data.IsEmployeeColumnVisible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Example: Data with IsRequireLogin true and IsEmployeeColumnVisible false writes 1, 1, 0
        // after the two strings.
        dest.writeInt(Data != null ? 1 : 0);
        if (Data != null) {
            dest.writeInt(Data.IsRequireLogin ? 1 : 0);
            dest.writeInt(Data.IsEmployeeColumnVisible ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationRefereeSetting> CREATOR = new Creator<LocationRefereeSetting>() {
        @Override
        public LocationRefereeSetting createFromParcel(Parcel in) {
            return new LocationRefereeSetting(in);
        }

        @Override
        public LocationRefereeSetting[] newArray(int size) {
            return new LocationRefereeSetting[size];
        }
    };
}

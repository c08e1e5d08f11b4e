/*
 * Holds the answer's code and message and the optional setting, exposed through getters. It
 * parcels by hand, because the nested setting is not Parcelable. A byte flag marks whether the
 * setting follows, and inside the setting the boolean also travels as a byte. The constructor
 * reads in exactly the order writeToParcel writes.
 */
package com.torlanix.data.model.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop's third-party login setting: whether it offers one, the button's text and the
 * address where the third party signs the member in.
 */
public class ThirdPartyAuthInfoRoot implements Parcelable {
    private String ReturnCode;
    private String Message;
    private ThirdPartyAuthInfo Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public ThirdPartyAuthInfo getData() {
        return Data;
    }

    /**
     * The setting itself.
     */
    public static class ThirdPartyAuthInfo {
        /**
         * Read through isThirdPartyAuthNumber; false when the JSON leaves it out.
         */
        private boolean IsThirdPartyAuthNumber;
        private String ThirdPartyBtnContent;
        private String ThirdPartyAuthUrl;

        public boolean isThirdPartyAuthNumber() {
            return IsThirdPartyAuthNumber;
        }

        public String getThirdPartyBtnContent() {
            return ThirdPartyBtnContent;
        }

        public String getThirdPartyAuthUrl() {
            return ThirdPartyAuthUrl;
        }
    }

    public ThirdPartyAuthInfoRoot() {
    }

    /**
     * Rebuilds the answer in the writer's order. The message has no getter, but it still travels
     * so the following values stay in line.
     */
    protected ThirdPartyAuthInfoRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        // A byte of 1 means the flag, button text and address follow in that order. A byte of 0
        // leaves Data null and stops reading.
        if (in.readByte() != 0) {
            Data = new ThirdPartyAuthInfo();
            // Any non-zero byte reads as true. The writer only ever sends 0 or 1.
            Data.IsThirdPartyAuthNumber = in.readByte() != 0;
            Data.ThirdPartyBtnContent = in.readString();
            Data.ThirdPartyAuthUrl = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // For example, with Data set and its flag true, the parcel holds code, message, 1, 1,
        // button text, address. With Data null it holds code, message, 0.
        dest.writeByte((byte) (Data != null ? 1 : 0));
        if (Data != null) {
            dest.writeByte((byte) (Data.IsThirdPartyAuthNumber ? 1 : 0));
            dest.writeString(Data.ThirdPartyBtnContent);
            dest.writeString(Data.ThirdPartyAuthUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdPartyAuthInfoRoot> CREATOR = new Creator<ThirdPartyAuthInfoRoot>() {
        @Override
        public ThirdPartyAuthInfoRoot createFromParcel(Parcel in) {
            return new ThirdPartyAuthInfoRoot(in);
        }

        @Override
        public ThirdPartyAuthInfoRoot[] newArray(int size) {
            return new ThirdPartyAuthInfoRoot[size];
        }
    };
}

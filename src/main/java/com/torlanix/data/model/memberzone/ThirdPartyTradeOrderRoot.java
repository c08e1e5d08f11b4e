/*
 * Holds the third-party order answer, a return code and message around one entry, and moves it
 * between components as a single JSON string. writeToParcel serializes the whole object with Gson
 * and CREATOR parses that string back, so there is no field-by-field parcel layout to keep in
 * step.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Whether the member has orders at a third party (a store chain's own system), with the name and
 * page of that order list. It travels in a parcel as its JSON.
 */
public class ThirdPartyTradeOrderRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public ThirdPartyTradeOrder Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public ThirdPartyTradeOrder getDatum() {
        return Data;
    }

    /**
     * The member's third-party orders entry.
     */
    public static class ThirdPartyTradeOrder {
        public boolean IsThirdPartyTrade;
        public String ThirdPartyQueryOrderDisplayName;
        public String ThirdPartyQueryOrderUrl;

        public boolean isThirdPartyTrade() {
            return IsThirdPartyTrade;
        }

        public String getThirdPartyQueryOrderDisplayName() {
            return ThirdPartyQueryOrderDisplayName;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every instance field, including Message and ThirdPartyQueryOrderUrl, which
        // have no getter, so they survive the trip; the static CREATOR is left out.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdPartyTradeOrderRoot> CREATOR = new Creator<ThirdPartyTradeOrderRoot>() {
        @Override
        public ThirdPartyTradeOrderRoot createFromParcel(Parcel in) {
            // Expects the one string written above, and a new Gson is made for each call.
            return new Gson().fromJson(in.readString(), ThirdPartyTradeOrderRoot.class);
        }

        @Override
        public ThirdPartyTradeOrderRoot[] newArray(int size) {
            return new ThirdPartyTradeOrderRoot[size];
        }
    };
}

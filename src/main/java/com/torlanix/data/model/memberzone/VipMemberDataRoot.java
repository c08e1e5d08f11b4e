package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The member's VIP data as the server returns it. It travels in a parcel as its JSON, so fields
 * added later go with it.
 */
public class VipMemberDataRoot implements Parcelable {
    public String ReturnCode;
    public String Message;

    public String getReturnCode() {
        return ReturnCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipMemberDataRoot> CREATOR = new Creator<VipMemberDataRoot>() {
        @Override
        public VipMemberDataRoot createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VipMemberDataRoot.class);
        }

        @Override
        public VipMemberDataRoot[] newArray(int size) {
            return new VipMemberDataRoot[size];
        }
    };
}

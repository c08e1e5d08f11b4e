/*
 * Holds the answer's code, message and page address as three strings. It parcels them in that
 * fixed order, and the constructor reads them back the same way.
 */
package com.torlanix.data.model.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member-rights answer: its code, message and the address of the member-rights page (Data).
 */
public class VipMemberBenefitsModel implements Parcelable {
    public String ReturnCode;
    public String Message;
    public String Data;

    public VipMemberBenefitsModel() {
    }

    protected VipMemberBenefitsModel(Parcel in) {
        // Reads in the writer's order: code, message, then Data. Each value stays null if it was
        // written as null.
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeString(Data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipMemberBenefitsModel> CREATOR = new Creator<VipMemberBenefitsModel>() {
        @Override
        public VipMemberBenefitsModel createFromParcel(Parcel in) {
            return new VipMemberBenefitsModel(in);
        }

        @Override
        public VipMemberBenefitsModel[] newArray(int size) {
            return new VipMemberBenefitsModel[size];
        }
    };
}

/*
 * Holds a shop's installment answer and parcels it field by field: the return code, then the
 * message, then the plan list through each plan's own CREATOR. The parcel constructor reads in
 * exactly the order writeToParcel writes. A new field must go at the same position in both, or
 * later values land in the wrong fields.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The server's answer for a shop's installment plans: its return code and the plans.
 */
public class InstallmentServiceInfoData implements Parcelable {
    public String ReturnCode;
    public String Message;
    public ArrayList<InstallmentShopInstallmentList> ShopInstallmentList;

    public InstallmentServiceInfoData() {
    }

    protected InstallmentServiceInfoData(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        // Rebuilds each plan through its CREATOR. A list written as null comes back null, not
        // empty.
        ShopInstallmentList = in.createTypedArrayList(InstallmentShopInstallmentList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Each plan writes itself through its own writeToParcel, in the order its constructor
        // reads.
        dest.writeTypedList(ShopInstallmentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstallmentServiceInfoData> CREATOR = new Creator<InstallmentServiceInfoData>() {
        @Override
        public InstallmentServiceInfoData createFromParcel(Parcel in) {
            return new InstallmentServiceInfoData(in);
        }

        @Override
        public InstallmentServiceInfoData[] newArray(int size) {
            return new InstallmentServiceInfoData[size];
        }
    };
}

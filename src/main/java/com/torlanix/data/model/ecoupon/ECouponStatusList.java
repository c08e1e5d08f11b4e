/*
 * Carries the member's per-coupon statuses between Android components through a Parcel. The list
 * is written element by element, not as JSON. writeTypedList on one side and createTypedArrayList
 * with the element's CREATOR on the other must stay paired.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The server's answer with the member's status for each asked e-coupon.
 */
public class ECouponStatusList implements Parcelable {
    public ArrayList<ECouponMemberECouponStatusList> MemberECouponStatusList;

    public ECouponStatusList() {
    }

    protected ECouponStatusList(Parcel in) {
        // Rebuilds each element through its CREATOR. A list that was written as null comes back
        // null, not empty.
        MemberECouponStatusList = in.createTypedArrayList(ECouponMemberECouponStatusList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(MemberECouponStatusList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECouponStatusList> CREATOR = new Creator<ECouponStatusList>() {
        @Override
        public ECouponStatusList createFromParcel(Parcel in) {
            return new ECouponStatusList(in);
        }

        @Override
        public ECouponStatusList[] newArray(int size) {
            return new ECouponStatusList[size];
        }
    };
}

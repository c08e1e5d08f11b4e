/*
 * Parcelable pair of a coupon id and the member's status string for it, written and read in the
 * order id, then status.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's status for one e-coupon: "Available", "Picked" or "SoldOut".
 */
public class ECouponMemberECouponStatusList implements Parcelable {
    public int ECouponId;
    public String StatusDef;

    public ECouponMemberECouponStatusList() {
    }

    protected ECouponMemberECouponStatusList(Parcel in) {
        // Reads in the order written: the int id first, then the status string.
        ECouponId = in.readInt();
        StatusDef = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ECouponId);
        dest.writeString(StatusDef);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets arrays and typed lists of this class be rebuilt from a Parcel.
     */
    public static final Creator<ECouponMemberECouponStatusList> CREATOR = new Creator<ECouponMemberECouponStatusList>() {
        @Override
        public ECouponMemberECouponStatusList createFromParcel(Parcel in) {
            return new ECouponMemberECouponStatusList(in);
        }

        @Override
        public ECouponMemberECouponStatusList[] newArray(int size) {
            return new ECouponMemberECouponStatusList[size];
        }
    };
}

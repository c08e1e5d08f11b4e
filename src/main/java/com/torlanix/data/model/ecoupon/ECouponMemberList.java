/*
 * Parcelable wrapper around one list of ECouponShopECoupon, parcelled as a typed list whose items
 * each write themselves.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The server's answer with the e-coupons the member picked, grouped by shop.
 */
public class ECouponMemberList implements Parcelable {
    public ArrayList<ECouponShopECoupon> ECouponList;

    public ECouponMemberList() {
    }

    protected ECouponMemberList(Parcel in) {
        // createTypedArrayList calls ECouponShopECoupon.CREATOR once per item. A list written as
        // null reads back as null.
        ECouponList = in.createTypedArrayList(ECouponShopECoupon.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each item through the item's own writeToParcel.
        dest.writeTypedList(ECouponList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECouponMemberList> CREATOR = new Creator<ECouponMemberList>() {
        @Override
        public ECouponMemberList createFromParcel(Parcel in) {
            return new ECouponMemberList(in);
        }

        @Override
        public ECouponMemberList[] newArray(int size) {
            return new ECouponMemberList[size];
        }
    };
}

/*
 * The middle level of the coupon nesting: a Parcelable list of ECouponDetail, itself parcelled
 * inside the lists of ECouponMemberList and ECouponShopECouponList.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The e-coupons of one shop.
 */
public class ECouponShopECoupon implements Parcelable {
    public ArrayList<ECouponDetail> ECouponList;

    public ECouponShopECoupon() {
    }

    protected ECouponShopECoupon(Parcel in) {
        // Each coupon is rebuilt through ECouponDetail.CREATOR; a null list comes back as null.
        ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(ECouponList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECouponShopECoupon> CREATOR = new Creator<ECouponShopECoupon>() {
        @Override
        public ECouponShopECoupon createFromParcel(Parcel in) {
            return new ECouponShopECoupon(in);
        }

        @Override
        public ECouponShopECoupon[] newArray(int size) {
            return new ECouponShopECoupon[size];
        }
    };
}

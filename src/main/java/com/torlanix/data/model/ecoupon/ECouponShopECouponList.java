/*
 * Parcelable reply carrying a return code string and then a typed list of ECouponShopECoupon
 * groups, parcelled in that order.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The server's answer with the e-coupons that can be picked, grouped by shop.
 */
public class ECouponShopECouponList implements Parcelable {
    public String ReturnCode;
    public ArrayList<ECouponShopECoupon> ShopECouponList;

    public ECouponShopECouponList() {
    }

    protected ECouponShopECouponList(Parcel in) {
        // Reads the string first and the list second, matching writeToParcel. Swapped, the
        // string's bytes would be misread as the list count.
        ReturnCode = in.readString();
        ShopECouponList = in.createTypedArrayList(ECouponShopECoupon.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ShopECouponList is written as a marker and comes back as null.
        dest.writeString(ReturnCode);
        dest.writeTypedList(ShopECouponList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECouponShopECouponList> CREATOR = new Creator<ECouponShopECouponList>() {
        @Override
        public ECouponShopECouponList createFromParcel(Parcel in) {
            return new ECouponShopECouponList(in);
        }

        @Override
        public ECouponShopECouponList[] newArray(int size) {
            return new ECouponShopECouponList[size];
        }
    };
}

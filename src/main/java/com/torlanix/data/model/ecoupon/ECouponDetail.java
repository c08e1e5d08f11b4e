/*
 * Parcelable coupon record mixing an int, a double and four strings. The Parcel constructor must
 * read them in the exact order and type that writeToParcel writes them.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One e-coupon of the shop: its id, type ("DrawOut", "OpenCard", "Birthday", "FirstDownload",
 * "Code", ...), title, discount, last day and banner picture.
 */
public class ECouponDetail implements Parcelable {
    public int Id;
    public String TypeDef;
    public String Title;
    public double DiscountPrice;
    public String EndDateTime;
    public String PicUrl;

    public ECouponDetail() {
    }

    protected ECouponDetail(Parcel in) {
        // The order is Id, TypeDef, Title, DiscountPrice, EndDateTime, PicUrl. Reading an int
        // where a double was written would misalign every later field.
        Id = in.readInt();
        TypeDef = in.readString();
        Title = in.readString();
        DiscountPrice = in.readDouble();
        EndDateTime = in.readString();
        PicUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitives use writeInt and writeDouble; the string fields may be null.
        dest.writeInt(Id);
        dest.writeString(TypeDef);
        dest.writeString(Title);
        dest.writeDouble(DiscountPrice);
        dest.writeString(EndDateTime);
        dest.writeString(PicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ECouponShopECoupon passes this to createTypedArrayList to rebuild each coupon of its list.
     */
    public static final Creator<ECouponDetail> CREATOR = new Creator<ECouponDetail>() {
        @Override
        public ECouponDetail createFromParcel(Parcel in) {
            return new ECouponDetail(in);
        }

        @Override
        public ECouponDetail[] newArray(int size) {
            return new ECouponDetail[size];
        }
    };
}

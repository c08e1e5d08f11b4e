/*
 * Holds one gift of a reward-point activity and writes it to a Parcel by hand, so it can travel on
 * its own. writeToParcel writes the id, name, points, image URL, barcode and barcode type, and the
 * Parcel constructor reads them back in exactly that order.
 */
package com.torlanix.data.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift of a reward-point activity: the points it takes, its name and picture, and the barcode
 * the store scans to hand it out.
 */
public class RewardPointGiftList implements Parcelable {
    public int Id;
    public String Name;
    public int Point;
    public String ImageUrl;
    public String BarCode;
    public String BarCodeTypeDef;

    public RewardPointGiftList() {
    }

    /**
     * Each read must follow the write order in writeToParcel. Ints and strings share one stream,
     * so a reordered read takes the wrong values.
     */
    protected RewardPointGiftList(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Point = in.readInt();
        ImageUrl = in.readString();
        BarCode = in.readString();
        BarCodeTypeDef = in.readString();
    }

    public String getName() {
        return Name;
    }

    public int getPoint() {
        return Point;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getBarCode() {
        return BarCode;
    }

    public String getBarCodeTypeDef() {
        return BarCodeTypeDef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id is written here even though it has no getter, so it still survives a round trip.
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeInt(Point);
        dest.writeString(ImageUrl);
        dest.writeString(BarCode);
        dest.writeString(BarCodeTypeDef);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardPointGiftList> CREATOR = new Creator<RewardPointGiftList>() {
        @Override
        public RewardPointGiftList createFromParcel(Parcel in) {
            return new RewardPointGiftList(in);
        }

        @Override
        public RewardPointGiftList[] newArray(int size) {
            return new RewardPointGiftList[size];
        }
    };
}

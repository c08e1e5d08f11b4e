/*
 * Carries one plan and parcels it field by field in a fixed order: months, unit, availability
 * flag, then the description lines. The getters expose the same public fields that Gson or callers
 * fill. The parcel constructor must read in the order writeToParcel writes, or the values land in
 * the wrong fields.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One installment plan of the shop: its number of months, its rate ("零利率" or the like), whether
 * it can be used now, and the lines that describe it (the banks that offer it).
 */
public class InstallmentShopInstallmentList implements Parcelable {
    public int Months;
    public String Unit;
    public boolean IsAvailable;
    public ArrayList<String> Descriptions;

    public InstallmentShopInstallmentList() {
    }

    protected InstallmentShopInstallmentList(Parcel in) {
        Months = in.readInt();
        Unit = in.readString();
        // The flag travels as an int. The writer sends 1 for true and 0 for false, and any
        // non-zero value reads back as true.
        IsAvailable = in.readInt() != 0;
        // A null description list comes back null and an empty one comes back empty, since the
        // written count keeps the two apart.
        Descriptions = in.createStringArrayList();
    }

    public int getMonths() {
        return Months;
    }

    public String getUnit() {
        return Unit;
    }

    public boolean isAvailable() {
        return IsAvailable;
    }

    public ArrayList<String> getDescriptions() {
        return Descriptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Months);
        dest.writeString(Unit);
        // Parcel has no plain boolean write here, so the flag goes as 1 or 0 to match the int read
        // in the constructor.
        dest.writeInt(IsAvailable ? 1 : 0);
        dest.writeStringList(Descriptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstallmentShopInstallmentList> CREATOR = new Creator<InstallmentShopInstallmentList>() {
        @Override
        public InstallmentShopInstallmentList createFromParcel(Parcel in) {
            return new InstallmentShopInstallmentList(in);
        }

        @Override
        public InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };
}

/*
 * Holds a return code and message and parcels them as two strings in a fixed order. The getter
 * exposes only the return code, while the message stays a public field.
 */
package com.torlanix.data.model.locationwizard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a beacon call (binding the member to a store, or redeeming a coupon there).
 */
public class LocationWizardBeaconInfoRoot implements Parcelable {
    public String ReturnCode;
    public String Message;

    public LocationWizardBeaconInfoRoot() {
    }

    protected LocationWizardBeaconInfoRoot(Parcel in) {
        // Reads in the order writeToParcel writes, return code first and message second. Swapping
        // either side would swap the two values.
        ReturnCode = in.readString();
        Message = in.readString();
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationWizardBeaconInfoRoot> CREATOR = new Creator<LocationWizardBeaconInfoRoot>() {
        @Override
        public LocationWizardBeaconInfoRoot createFromParcel(Parcel in) {
            return new LocationWizardBeaconInfoRoot(in);
        }

        @Override
        public LocationWizardBeaconInfoRoot[] newArray(int size) {
            return new LocationWizardBeaconInfoRoot[size];
        }
    };
}

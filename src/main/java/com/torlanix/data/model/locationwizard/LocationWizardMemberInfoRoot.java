/*
 * Holds the answer's code, message and optional member info, and parcels all of it by hand.
 * CrmMemberInfo is not Parcelable, so its two strings are written inline after a presence flag.
 * The constructor mirrors writeToParcel step for step.
 */
package com.torlanix.data.model.locationwizard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's store-check-in details: member code and cell phone.
 */
public class LocationWizardMemberInfoRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public CrmMemberInfo Data;

    /** The member's code and cell phone. */
    public static class CrmMemberInfo {
        /**
         * Filled by Gson or the parcel constructor; null when the source gave no code.
         */
        public String MemberCode;
        public String MemberCellPhone;

        public String getMemberCode() {
            return MemberCode;
        }

        public String getMemberCellPhone() {
            return MemberCellPhone;
        }
    }

    public LocationWizardMemberInfoRoot() {
    }

    protected LocationWizardMemberInfoRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        // A flag of 1 means the member code and cell phone follow, in that order. A flag of 0
        // leaves Data null and reads nothing more.
        if (in.readInt() != 0) {
            Data = new CrmMemberInfo();
            Data.MemberCode = in.readString();
            Data.MemberCellPhone = in.readString();
        }
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    /**
     * Returns Data as is, so it is null when the answer had no member info.
     */
    public CrmMemberInfo getCrmMemberInfo() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // The flag lets a null Data come back as null instead of as an empty object. For example,
        // with Data null the parcel holds code, message, 0; with Data set it holds code, message,
        // 1, member code, cell phone.
        dest.writeInt(Data != null ? 1 : 0);
        if (Data != null) {
            dest.writeString(Data.MemberCode);
            dest.writeString(Data.MemberCellPhone);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationWizardMemberInfoRoot> CREATOR = new Creator<LocationWizardMemberInfoRoot>() {
        @Override
        public LocationWizardMemberInfoRoot createFromParcel(Parcel in) {
            return new LocationWizardMemberInfoRoot(in);
        }

        @Override
        public LocationWizardMemberInfoRoot[] newArray(int size) {
            return new LocationWizardMemberInfoRoot[size];
        }
    };
}

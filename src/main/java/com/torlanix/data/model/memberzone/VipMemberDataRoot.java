/*
 * Carries the VIP data answer: a return code and message around one datum that groups the member
 * card, the VIP status and the personal data. Each of these is a nested static class with public
 * fields. The whole tree is written to a parcel as one Gson JSON string and parsed back by
 * CREATOR, so the nested classes need no Parcelable code of their own.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The member's VIP data as the server returns it. It travels in a parcel as its JSON, so fields
 * added later go with it.
 */
public class VipMemberDataRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public VipMemberDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public VipMemberDatum getDatum() {
        return Data;
    }

    /**
     * The member's card, VIP status and personal data.
     */
    public static class VipMemberDatum {
        /**
         * Each field has the same name as its type, and Gson matches JSON keys to field names, so
         * renaming a field changes which key it reads.
         */
        public VipShopMemberCard VipShopMemberCard;
        public VipMember VipMember;
        public VipMemberInfo VipMemberInfo;

        public VipShopMemberCard getVipShopMemberCard() {
            return VipShopMemberCard;
        }

        public VipMember getVipMember() {
            return VipMember;
        }

        public VipMemberInfo getVipMemberInfo() {
            return VipMemberInfo;
        }
    }

    /**
     * The shop's member card the member holds.
     */
    public static class VipShopMemberCard {
        public long Id;
        public String Name;

        public long getId() {
            return Id;
        }
    }

    /**
     * The member's VIP status (Normal: not yet a VIP) and code.
     */
    public static class VipMember {
        public String StatusTypeDef;
        public String MemberCode;

        public String getStatusTypeDef() {
            return StatusTypeDef;
        }
    }

    /**
     * The member's personal data; gender 1 is male, 2 female, 0 not given.
     */
    public static class VipMemberInfo {
        public String FullName;
        /**
         * Gender is a number, not text, and stays 0 when the key is missing.
         */
        public long Gender;
        public String Birthday;
        public String Email;
        public String CellPhone;

        public String getFullName() {
            return FullName;
        }

        public long getGender() {
            return Gender;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields with no getter, such as Name, MemberCode, Birthday, Email and CellPhone, are
        // still written, because Gson reads the fields directly.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipMemberDataRoot> CREATOR = new Creator<VipMemberDataRoot>() {
        @Override
        public VipMemberDataRoot createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VipMemberDataRoot.class);
        }

        @Override
        public VipMemberDataRoot[] newArray(int size) {
            return new VipMemberDataRoot[size];
        }
    };
}

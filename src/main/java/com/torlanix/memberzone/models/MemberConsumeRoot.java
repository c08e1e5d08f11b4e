/*
 * Parcelable consumption answer: the return code, the message and the list of records. The Parcel
 * constructor reads the two strings and then the typed list, in the order writeToParcel writes
 * them, and uses MemberConsumeInfo.CREATOR for each record. writeTypedList and
 * createTypedArrayList carry a null list back as null and an empty one back as empty.
 */
package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The member card's consumption records as the server returns them.
 */
public class MemberConsumeRoot implements Parcelable {
    public String ReturnCode;
    public String Message;
    public ArrayList<MemberConsumeInfo> Data;

    protected MemberConsumeRoot(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = in.createTypedArrayList(MemberConsumeInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        dest.writeTypedList(Data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberConsumeRoot> CREATOR = new Creator<MemberConsumeRoot>() {
        @Override
        public MemberConsumeRoot createFromParcel(Parcel in) {
            return new MemberConsumeRoot(in);
        }

        @Override
        public MemberConsumeRoot[] newArray(int size) {
            return new MemberConsumeRoot[size];
        }
    };
}

/*
 * Parcelable consumption record made of three strings. writeToParcel writes type, name and value
 * in the same order the Parcel constructor reads them, and the two orders must stay matched.
 * CREATOR is a MemberConsumeInfoCreator, so building records from a parcel goes through that
 * class.
 */
package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.MemberConsumeInfoCreator;

/**
 * One consumption record of the member card: where it was made ("location": a store, else
 * online), the shop's name and the amount.
 */
public class MemberConsumeInfo implements Parcelable {
    public String type;
    public String name;
    public String value;

    public MemberConsumeInfo(Parcel in) {
        type = in.readString();
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberConsumeInfo> CREATOR = new MemberConsumeInfoCreator();
}

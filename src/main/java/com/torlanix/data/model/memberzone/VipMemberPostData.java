/*
 * Holds the VIP form values and moves them through a parcel field by field. The constructor reads
 * in exactly the order writeToParcel writes: CellPhone, FullName, Gender, Birthday, Email.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The VIP form as the app posts it: the member (by phone), name, gender (1 male, 2 female),
 * birthday (yyyy/MM/dd) and e-mail.
 */
public class VipMemberPostData implements Parcelable {
    public String CellPhone;
    public String FullName;
    public long Gender;
    public String Birthday;
    public String Email;

    /**
     * Lets the form be filled in field by field before it is posted.
     */
    public VipMemberPostData() {
    }

    protected VipMemberPostData(Parcel in) {
        CellPhone = in.readString();
        FullName = in.readString();
        // Gender travels as a long on both sides, and reading it with readInt or changing the
        // order would shift every later field.
        Gender = in.readLong();
        Birthday = in.readString();
        Email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CellPhone);
        dest.writeString(FullName);
        dest.writeLong(Gender);
        dest.writeString(Birthday);
        dest.writeString(Email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipMemberPostData> CREATOR = new Creator<VipMemberPostData>() {
        @Override
        public VipMemberPostData createFromParcel(Parcel in) {
            return new VipMemberPostData(in);
        }

        @Override
        public VipMemberPostData[] newArray(int size) {
            return new VipMemberPostData[size];
        }
    };
}

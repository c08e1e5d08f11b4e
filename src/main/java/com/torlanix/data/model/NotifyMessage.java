/*
 * Parcelable holder of six public string fields. The Parcel constructor reads them in exactly the
 * order writeToParcel writes them, and CREATOR links the two for unparcelling.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message: where it leads (TargetType, CustomField1), its trace code and, in the push
 * inbox, its type, text and date.
 */
public class NotifyMessage implements Parcelable {
    public String TargetType;
    public String CustomField1;
    public String TraceFR;
    public String Type;
    public String Content;
    public String DateTime;

    public NotifyMessage() {
    }

    protected NotifyMessage(Parcel in) {
        // Reads must match the write order below field by field, so a new field must be added at
        // the same place in both.
        TargetType = in.readString();
        CustomField1 = in.readString();
        TraceFR = in.readString();
        Type = in.readString();
        Content = in.readString();
        DateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so absent fields come back as null.
        dest.writeString(TargetType);
        dest.writeString(CustomField1);
        dest.writeString(TraceFR);
        dest.writeString(Type);
        dest.writeString(Content);
        dest.writeString(DateTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}

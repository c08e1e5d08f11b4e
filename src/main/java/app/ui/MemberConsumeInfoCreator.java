/*
 * Rebuilds MemberConsumeInfo objects and typed arrays of them from a Parcel for Android's
 * Parcelable machinery.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.memberzone.models.MemberConsumeInfo;

public final class MemberConsumeInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new MemberConsumeInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MemberConsumeInfo[size];
    }
}

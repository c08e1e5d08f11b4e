/*
 * Holds the answer's code, message and optional present. Gson writes the whole object, nested
 * PresentData included, into one string and parses it back into a new instance.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Whether a member-card present (open card or birthday) can be claimed, and what it is. It
 * travels in a parcel as its JSON.
 */
public class PresentStatus implements Parcelable {
    public String ReturnCode;
    public String Message;
    /**
     * Null when the answer has no present data, so reading the button flag or source needs a null
     * check.
     */
    public PresentData Data;

    /**
     * The present: whether its button shows, and its source (a coupon, an e-coupon) and id.
     */
    public static class PresentData {
        /**
         * False when the JSON leaves it out, so a missing flag counts as a hidden button.
         */
        public boolean EnablePresentBtn;
        public String SourceType;
        public String SourceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PresentStatus> CREATOR = new Creator<PresentStatus>() {
        @Override
        public PresentStatus createFromParcel(Parcel in) {
            // Returns null when the string read is null.
            return new Gson().fromJson(in.readString(), PresentStatus.class);
        }

        @Override
        public PresentStatus[] newArray(int size) {
            return new PresentStatus[size];
        }
    };
}

/*
 * Wraps one video answer and parcels it as a single Gson JSON string. That string includes the
 * nested video and the fields it inherits, so the data class needs no parcel code.
 */
package com.torlanix.data.model.infomodule.videodetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The server's answer for one video: its return code and the video, none when not found.
 * Parcelled as its JSON text.
 */
public class InfomoduleGetVideoDetailModel implements Parcelable {
    public String ReturnCode;
    public String Message;
    /**
     * Null when the answer holds no video, so it needs a null check before use.
     */
    public InfomoduleGetVideoDetailDataModel Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<InfomoduleGetVideoDetailModel> CREATOR = new Creator<InfomoduleGetVideoDetailModel>() {
        @Override
        public InfomoduleGetVideoDetailModel createFromParcel(Parcel in) {
            // Parses the string back into a new answer. A null string gives a null result rather
            // than an empty model.
            return new Gson().fromJson(in.readString(), InfomoduleGetVideoDetailModel.class);
        }

        @Override
        public InfomoduleGetVideoDetailModel[] newArray(int size) {
            return new InfomoduleGetVideoDetailModel[size];
        }
    };
}

/*
 * Wraps one album answer and parcels it as a single Gson JSON string. That string includes the
 * nested album with its inherited fields, so the data classes need no parcel code.
 */
package com.torlanix.data.model.infomodule.albumdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The server's answer for one album: its return code and the album, none when not found.
 * Parcelled as its JSON text.
 */
public class InfomoduleGetAlbumDetailModel implements Parcelable {
    public String ReturnCode;
    public String Message;
    /**
     * Null when the answer holds no album, so it needs a null check before use.
     */
    public InfomoduleGetAlbumDetailDataModel Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<InfomoduleGetAlbumDetailModel> CREATOR = new Creator<InfomoduleGetAlbumDetailModel>() {
        @Override
        public InfomoduleGetAlbumDetailModel createFromParcel(Parcel in) {
            // Parses the string back into a new answer. A null string gives a null result rather
            // than an empty model.
            return new Gson().fromJson(in.readString(), InfomoduleGetAlbumDetailModel.class);
        }

        @Override
        public InfomoduleGetAlbumDetailModel[] newArray(int size) {
            return new InfomoduleGetAlbumDetailModel[size];
        }
    };
}

/*
 * Wraps the listed videos with the answer's return code and message. It parcels the whole answer
 * as one Gson JSON string, so every video keeps its clip link on the way through.
 */
package com.torlanix.data.model.infomodule.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torlanix.data.model.infomodule.videodetail.InfomoduleGetVideoDetailDataModel;

import java.util.ArrayList;

/**
 * The shop's videos as the server lists them. Parcelled as its JSON text.
 */
public class InfomoduleGetVideoListModel implements Parcelable {
    public String ReturnCode;
    public String Message;
    /**
     * The list is declared with the video subclass, so Gson fills ClipLink for each entry. A list
     * of the base type would drop it.
     */
    public ArrayList<InfomoduleGetVideoDetailDataModel> Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<InfomoduleGetVideoListModel> CREATOR = new Creator<InfomoduleGetVideoListModel>() {
        @Override
        public InfomoduleGetVideoListModel createFromParcel(Parcel in) {
            // Parses the string back into a new model. A null string read from the parcel gives a
            // null model.
            return new Gson().fromJson(in.readString(), InfomoduleGetVideoListModel.class);
        }

        @Override
        public InfomoduleGetVideoListModel[] newArray(int size) {
            return new InfomoduleGetVideoListModel[size];
        }
    };
}

/*
 * Holds one module's id, title, content, main picture address and type description. It parcels
 * itself as a single Gson JSON string, and createFromParcel parses that string back into a new
 * instance.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One info module (an article, a video or an image) of the shop. Parcelled as its JSON text.
 */
public class InfoModuleItemOfficial implements Parcelable {
    public int ModuleId;
    public String ModuleTitle;
    public String ModuleContent;
    public String MainPicURL;
    public String InfoModuleTypeDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made on each call. The field names become the JSON keys, so the reading
        // side must parse into this same class.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<InfoModuleItemOfficial> CREATOR = new Creator<InfoModuleItemOfficial>() {
        @Override
        public InfoModuleItemOfficial createFromParcel(Parcel in) {
            // Returns null when the string read is null.
            return new Gson().fromJson(in.readString(), InfoModuleItemOfficial.class);
        }

        @Override
        public InfoModuleItemOfficial[] newArray(int size) {
            return new InfoModuleItemOfficial[size];
        }
    };
}

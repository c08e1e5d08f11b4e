/*
 * Wraps the listed articles with the answer's return code and message. It parcels the whole answer
 * as one Gson JSON string, so each article keeps its subclass fields on the way through.
 */
package com.torlanix.data.model.infomodule.articlelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torlanix.data.model.infomodule.articledetail.InfomoduleGetArticleDetailDataModel;

import java.util.ArrayList;

/**
 * The shop's articles as the server lists them. Parcelled as its JSON text.
 */
public class InfomoduleGetArticleListModel implements Parcelable {
    public String ReturnCode;
    public String Message;
    /**
     * The list is declared with the article subclass, so Gson fills ImageUrl, Uuid and the link
     * fields. A list of the base type would drop them.
     */
    public ArrayList<InfomoduleGetArticleDetailDataModel> Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<InfomoduleGetArticleListModel> CREATOR = new Creator<InfomoduleGetArticleListModel>() {
        @Override
        public InfomoduleGetArticleListModel createFromParcel(Parcel in) {
            // Parses the string back into a new model. A null string read from the parcel gives a
            // null model.
            return new Gson().fromJson(in.readString(), InfomoduleGetArticleListModel.class);
        }

        @Override
        public InfomoduleGetArticleListModel[] newArray(int size) {
            return new InfomoduleGetArticleListModel[size];
        }
    };
}

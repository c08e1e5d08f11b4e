/*
 * Adds the gallery addresses and Uuid to the entry fields inherited from the parent.
 */
package com.torlanix.data.model.infomodule.albumdetail;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

import java.util.ArrayList;

/**
 * An album: its pictures' addresses and its id on the server.
 */
public class InfomoduleGetAlbumDetailDataModel extends InfomoduleCommonDetailDataModel {
    public ArrayList<String> GalleryList;
    public String Uuid;
}

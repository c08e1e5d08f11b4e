/*
 * Groups info module entries under one title and one module type.
 */
package com.torlanix.data.model.infomodule;

import java.util.ArrayList;

/**
 * A titled list of info module entries of one module type ("Image", "Video" or "Link").
 */
public class InfomoduleCommonDetailDataItemListModel {
    public String Title;
    public String Type;
    /**
     * Starts as an empty list, so a new instance can take entries without a null check.
     */
    public ArrayList<InfomoduleCommonDetailDataModel> List = new ArrayList<>();
}

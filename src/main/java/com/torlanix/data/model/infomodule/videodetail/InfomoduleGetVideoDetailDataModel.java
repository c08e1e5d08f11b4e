/*
 * Adds only the clip link to the inherited entry fields.
 */
package com.torlanix.data.model.infomodule.videodetail;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

/**
 * A video: the YouTube link of its clip.
 */
public class InfomoduleGetVideoDetailDataModel extends InfomoduleCommonDetailDataModel {
    public String ClipLink;
}

/*
 * Adds the picture address, Uuid and closing link with its title to the inherited entry fields.
 */
package com.torlanix.data.model.infomodule.articledetail;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

/**
 * An article: its picture, its id on the server and the link it ends with.
 */
public class InfomoduleGetArticleDetailDataModel extends InfomoduleCommonDetailDataModel {
    public String ImageUrl;
    public String Uuid;
    public String LinkUrl;
    public String LinkTitle;
}

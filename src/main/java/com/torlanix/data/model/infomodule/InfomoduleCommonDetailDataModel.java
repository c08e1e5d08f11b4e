/*
 * Base type extended by the album, article and video entries, so shared fields can be read through
 * one type.
 */
package com.torlanix.data.model.infomodule;

/**
 * What every info module entry (article, album or video) has: its id, title, subtitle, HTML
 * content and shop.
 */
public class InfomoduleCommonDetailDataModel {
    public int Id;
    public String Title;
    public String Subtitle;
    public String Content;
    public InfomoduleCommonShopSimpleInfoModel Shop;
}

/*
 * Plain holder of the owning shop's id and name.
 */
package com.torlanix.data.model.infomodule;

/**
 * The shop an info module entry belongs to.
 */
public class InfomoduleCommonShopSimpleInfoModel {
    public int ShopId;
    public String ShopName;
}

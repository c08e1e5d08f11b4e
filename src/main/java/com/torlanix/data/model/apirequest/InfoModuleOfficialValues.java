/*
 * Request values with a shop id and an info-module client list that starts empty, so callers can
 * add to it without a null check.
 */
package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;

/**
 * The values of an info-module request: the shop and the info modules asked for.
 */
public class InfoModuleOfficialValues {
    public int shopId;
    public ArrayList<InfoModuleClientOfficial> infoModuleClients = new ArrayList<>();
}

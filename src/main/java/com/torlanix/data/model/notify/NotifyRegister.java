/*
 * Holds four public fields, UDID, ShopID, platformID and token, with no logic.
 */
package com.torlanix.data.model.notify;

/**
 * A device's push registration.
 */
public class NotifyRegister {
    public String UDID;
    public int ShopID;
    public String platformID;
    public String token;
}

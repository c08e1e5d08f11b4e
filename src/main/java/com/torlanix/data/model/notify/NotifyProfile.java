/*
 * Pairs a type string with its on/off value, with fields only and no methods.
 */
package com.torlanix.data.model.notify;

/**
 * One push switch of the member's push profile.
 */
public class NotifyProfile {
    public String type;
    public boolean switchValue;
}

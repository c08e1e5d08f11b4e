/*
 * Event holding the new token and its type in public fields set by the constructor.
 */
package com.torlanix.event;

/**
 * A push token was had: type 0 for a first registration, 1 for a new token.
 */
public class GCMRegEvent {
    public String mRegId;
    public int mType;

    public GCMRegEvent(String regId, int type) {
        mRegId = regId;
        mType = type;
    }
}

/*
 * Event with one public int that the constructor copies in; the field stays mutable.
 */
package com.torlanix.event;

/**
 * Getting a push token failed; the type is that of the registration that was asked for.
 */
public class GCMFailEvent {
    public int mType;

    public GCMFailEvent(int type) {
        mType = type;
    }
}

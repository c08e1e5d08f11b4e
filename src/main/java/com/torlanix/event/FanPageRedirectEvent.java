/*
 * Immutable event carrying the resolved address, stored as given, null included.
 */
package com.torlanix.event;

/**
 * The address a fan page link leads to, once its redirect is followed.
 */
public class FanPageRedirectEvent {
    private final String redirectUrl;

    public FanPageRedirectEvent(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}

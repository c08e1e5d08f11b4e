/*
 * Constant extra key names; a value put under one of these must be read back with the same
 * constant.
 */
package app.ui;

/**
 * Extra names of the request that RequestBuilder makes.
 */
final class RequestExtras {
    static final String EXTRA_SESSION_ID = "com.torlanix.extra.sessionId";
    static final String EXTRA_USER = "com.torlanix.extra.user";
    static final String EXTRA_REFERER = "com.torlanix.extra.referer";
    static final String EXTRA_NAME = "com.torlanix.extra.name";
    static final String EXTRA_EVENT = "com.torlanix.extra.event";
    static final String EXTRA_AUTHORIZATION = "com.torlanix.extra.authorization";
}

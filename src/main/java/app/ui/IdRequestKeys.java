/*
 * Holds the name of the extra under which a request carries its id.
 */
package app.ui;

/**
 * Extra names of its request.
 */
final class IdRequestKeys {
    static final String EXTRA_ID = "com.torlanix.extra.id";
}

// Working replacement for DataDroid's ConnectionException (the library is not served; see README).
package com.foxykeep.datadroid.exception;

/**
 * Thrown when a network call fails: either the server answered with a non-2xx status (kept in
 * {@link #getStatusCode()}) or the connection itself failed, in which case the status code is -1.
 */
public class ConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Status code used when no HTTP response was received. */
    public static final int NO_STATUS_CODE = -1;

    private final int statusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        this.statusCode = NO_STATUS_CODE;
    }

    /**
     * @return the HTTP status code of the failed response, or -1 if there was no response.
     */
    public int getStatusCode() {
        return statusCode;
    }
}

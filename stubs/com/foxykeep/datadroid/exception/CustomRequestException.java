// Working replacement for DataDroid's CustomRequestException (the library is not served; see README).
package com.foxykeep.datadroid.exception;

/**
 * Base for the app's own operation failures. The request service reports it to the listener as a
 * custom error, with the Bundle built by RequestService#onCustomRequestException.
 */
public class CustomRequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public CustomRequestException() {
        super();
    }

    public CustomRequestException(Throwable cause) {
        super(cause);
    }

    public CustomRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}

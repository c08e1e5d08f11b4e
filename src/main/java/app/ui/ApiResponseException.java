/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package app.ui;

/**
 * The server's answer could not be used.
 */
public class ApiResponseException extends Exception {
    public ApiResponseException(String message) {
        super(message);
    }
}

package app.ui;

/**
 * Names the app's API call and API error handler types that CallCanceler and ErrorResultMapper hold.
 */
public interface ApiService {
    /** A running API call. */
    interface ApiCall {
    }

    /** Handles an API call's error. */
    interface ApiErrorHandler {
    }
}

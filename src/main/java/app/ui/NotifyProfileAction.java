package app.ui;

/**
 * What a push-profile request does.
 */
public enum NotifyProfileAction {
    Get,
    Update
}

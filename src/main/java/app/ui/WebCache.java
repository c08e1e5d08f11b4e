package app.ui;

/**
 * The application's navigator.
 */
public final class WebCache implements Navigator {
}

package app.ui;

/**
 * The application's navigator.
 */
public final class AppNavigator implements Navigator {
}

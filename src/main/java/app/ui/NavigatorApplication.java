/*
 * Lets code that holds the application get a Navigator through one call.
 */
package app.ui;

/**
 * An application that gives the app's navigator.
 */
public interface NavigatorApplication {
    Navigator getNavigator();
}

package app.ui;

/**
 * Finds the screens that links and layout blocks lead to.
 */
public interface Navigator {
}

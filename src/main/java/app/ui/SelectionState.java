/*
 * Read-only view of a selection: its readiness, its enabled state and an integer limit.
 */
package app.ui;

public interface SelectionState {

    boolean isReady();

    boolean isEnabled();

    int getLimit();
}

/*
 * Holds one process-wide startup flag; getInstance always returns the same eagerly created
 * instance, whose public initialized field callers set and read.
 */
package app;

/**
 * Whether the app has finished its start.
 */
public final class AppState {
    private static final AppState instance = new AppState();
    public boolean initialized;

    public static AppState getInstance() {
        return instance;
    }
}

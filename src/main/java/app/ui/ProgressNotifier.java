/*
 * Holds only the Callback interface, with its start and finish hooks.
 */
package app.ui;

/**
 * Tells its callback when a piece of work starts and when it finishes.
 */
public final class ProgressNotifier {
    public interface Callback {
        void onStarted();

        void onFinished();
    }
}

/*
 * Only the nested Listener callback type; the outer class holds no state.
 */
package app.ui;

/**
 * Holds a listener told when a piece of work is complete.
 */
public final class ListenerHolder {
    public interface Listener {
        void onComplete();
    }
}

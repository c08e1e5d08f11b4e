/*
 * Holds only an object to synchronize on; there is no other state.
 */
package app.ui;

/**
 * A lock that a TaskContinuation waits on before it passes its result on.
 */
public final class Gate {
    final Object lock = new Object();
}

/*
 * The then method may throw any Exception; the runnables that call it turn that into a cancelled
 * or faulted result.
 */
package app.ui;

/**
 * Work that runs once a {@link Task} has completed (bolts' Continuation, typed to this app's Task).
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}

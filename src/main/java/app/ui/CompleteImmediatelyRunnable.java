/*
 * Same cancellation and error handling as CompleteAfterTaskRunnable, but whatever the continuation
 * returns, even a task, becomes the source's result directly, with nothing awaited.
 */
package app.ui;

import java.util.concurrent.CancellationException;

import bolts.CancellationToken;

/**
 * Runs a continuation on a completed task and completes the source with what it returns
 * (bolts' completeImmediately runnable).
 */
final class CompleteImmediatelyRunnable implements Runnable {
    private final CancellationToken cancellationToken;
    private final Task.TaskCompletionSource source;
    private final Continuation continuation;
    private final Task task;

    CompleteImmediatelyRunnable(CancellationToken cancellationToken, Task.TaskCompletionSource source, Continuation continuation, Task task) {
        this.cancellationToken = cancellationToken;
        this.source = source;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        // A cancel requested before running skips the continuation entirely.
        if(this.cancellationToken != null && this.cancellationToken.isCancellationRequested()) {
            this.source.cancel();
            return;
        }

        try {
            this.source.trySetResult(this.continuation.then(this.task));
        } catch(CancellationException e) {
            // A CancellationException from the continuation cancels the source instead of faulting
            // it; other exceptions become its error.
            this.source.cancel();
        } catch(Exception e) {
            this.source.trySetError(e);
        }
    }
}

/*
 * Runs on the executor the continuation was scheduled on. It checks the cancellation token, calls
 * the continuation with the finished task, and if that yields another task, waits on it with
 * continueWith. The inner task's outcome is then copied into the source: cancelled, faulted or its
 * result. A null task completes the source with null.
 */
package app.ui;

import java.util.concurrent.CancellationException;

import bolts.CancellationToken;

/**
 * Runs a continuation that returns a further task and completes the source as that task completes
 * (bolts' completeAfterTask runnable).
 */
final class CompleteAfterTaskRunnable implements Runnable {
    private final CancellationToken cancellationToken;
    private final Task.TaskCompletionSource source;
    private final Continuation continuation;
    private final Task task;

    CompleteAfterTaskRunnable(CancellationToken cancellationToken, Task.TaskCompletionSource source, Continuation continuation, Task task) {
        this.cancellationToken = cancellationToken;
        this.source = source;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        // A cancellation requested before running cancels the source without calling the
        // continuation.
        if(this.cancellationToken != null && this.cancellationToken.isCancellationRequested()) {
            this.source.cancel();
            return;
        }

        try {
            Task next = (Task) this.continuation.then(this.task);
            if(next == null) {
                this.source.trySetResult(null);
                return;
            }

            // The follow-up runs on Task.EXECUTOR with no token of its own, so the token is
            // checked inside it.
            next.continueWith(done -> {
                // The token is checked again when the inner task ends, so a cancel requested while
                // it ran takes precedence over its result or error.
                if((this.cancellationToken != null && this.cancellationToken.isCancellationRequested()) || done.isCancelled()) {
                    this.source.cancel();
                } else if(done.isFaulted()) {
                    this.source.trySetError(done.getError());
                } else {
                    this.source.trySetResult(done.getResult());
                }

                return null;
            }, Task.EXECUTOR, null);
        } catch(CancellationException e) {
            // A CancellationException thrown by the continuation counts as cancellation; any other
            // exception faults the source.
            this.source.cancel();
        } catch(Exception e) {
            this.source.trySetError(e);
        }
    }
}

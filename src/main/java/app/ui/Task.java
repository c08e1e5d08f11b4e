/*
 * A promise-style task. A Task holds a result, an error or a cancellation, set once through its
 * inner TaskCompletionSource, plus a list of continuations that run when it completes. All state
 * is read and written under one lock object. The first of cancel, trySetError or trySetResult
 * wins, and later calls return false. continueWith and continueWithTask make a new task and either
 * queue a continuation or, if this task is already complete, schedule it at once on the given
 * executor.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import bolts.CancellationToken;

public final class Task<TResult> {
    /**
     * Inner class, so each source writes into exactly one enclosing Task.
     */
    public class TaskCompletionSource {
        /**
         * Used by the factory methods; it only forwards to the no-argument constructor.
         */
        TaskCompletionSource(byte b) {
            this();
        }

        public TaskCompletionSource() {
        }

        /**
         * Marks the task completed and cancelled, wakes threads waiting on the lock and runs the
         * continuations; if the task was already completed it changes nothing and returns false.
         */
        public final boolean cancel() {
            synchronized(Task.this.lock) {
                if(Task.this.completed) {
                    return false;
                }

                Task.this.completed = true;
                Task.this.cancelled = true;
                Task.this.lock.notifyAll();
                Task.this.runContinuations();
                return true;
            }
        }

        public static Request createBindingRequest(int id, boolean isBinding) {
            Request request = new Request(7000);
            request.put("com.torlanix.extra.shopId", "428");
            request.put("com.torlanix.extra.isbinding", isBinding);
            request.setMemoryCacheEnabled(true);
            return request;
        }

        /**
         * Unlike the binding request, every value here is stored as a string: a memberId of null
         * becomes "null", and binding 1 becomes "1".
         */
        public static Request createMemberRequest(int id, Long memberId, int binding, String appVersionName) {
            Request request = new Request(7002);
            request.put("com.torlanix.extra.shopId", "428");
            request.put("com.torlanix.extra.member.id", String.valueOf(memberId));
            request.put("com.torlanix.extra.isbinding", String.valueOf(binding));
            request.put("com.torlanix.extra.appVersionName", appVersionName);
            request.setMemoryCacheEnabled(true);
            return request;
        }

        /**
         * Same completion steps as cancel, but records the error; if error is null, isFaulted
         * still reports false.
         */
        public final boolean trySetError(Exception error) {
            synchronized(Task.this.lock) {
                if(Task.this.completed) {
                    return false;
                }

                Task.this.completed = true;
                Task.this.error = error;
                Task.this.lock.notifyAll();
                Task.this.runContinuations();
                return true;
            }
        }

        /**
         * A null result still completes the task, so getResult returning null does not show that
         * the task is unfinished.
         */
        public final boolean trySetResult(TResult result) {
            synchronized(Task.this.lock) {
                if(Task.this.completed) {
                    return false;
                }

                Task.this.completed = true;
                Task.this.result = result;
                Task.this.lock.notifyAll();
                Task.this.runContinuations();
                return true;
            }
        }
    }

    private final Object lock;
    /**
     * Pending callbacks, added to only while the task is not completed; set to null once they have
     * run.
     */
    private ArrayList<Continuation<TResult, Void>> continuations;
    private boolean cancelled;
    private boolean completed;
    private Exception error;
    private TResult result;
    /**
     * Assigned in the static block to the direct executor from AppExecutors.
     */
    public static final Executor EXECUTOR;

    static {
        AppExecutors.getBackgroundExecutor();
        EXECUTOR = AppExecutors.getDirectExecutor();
        AsyncExecutors.mainThread();
    }

    private Task() {
        this.lock = new Object();
        this.continuations = new ArrayList<>();
    }

    // Runs every registered continuation once the task has completed, then drops the list.
    private void runContinuations() {
        synchronized(this.lock) {
            for(Continuation<TResult, Void> continuation : this.continuations) {
                try {
                    // Runs on the completing thread while it holds the lock; each continuation
                    // queued by continueWith or continueWithTask only hands work to its executor.
                    continuation.then(this);
                }
                catch(RuntimeException e) {
                    throw e;
                }
                catch(Exception e) {
                    // Checked exceptions are wrapped so they can be rethrown unchecked; a failure
                    // ends the loop, so later continuations do not run.
                    throw new RuntimeException(e);
                }
            }

            // continueWith checks completion under the same lock, so nothing is added after this
            // point.
            this.continuations = null;
        }
    }

    /**
     * Both helpers schedule a continuation on the given executor. They differ only in the wrapping
     * runnable, CompleteAfterTaskRunnable here and CompleteImmediatelyRunnable below.
     */
    static void executeTaskContinuation(Task.TaskCompletionSource source, Continuation continuation, Task task, Executor executor, CancellationToken cancellationToken) {
        executor.execute(new CompleteAfterTaskRunnable(cancellationToken, source, continuation, task));
    }

    static void executeContinuation(Task.TaskCompletionSource source, Continuation continuation, Task task, Executor executor, CancellationToken cancellationToken) {
        executor.execute(new CompleteImmediatelyRunnable(cancellationToken, source, continuation, task));
    }

    /**
     * The source is tied to a new task; that task is its enclosing instance.
     */
    public static <TResult> Task<TResult>.TaskCompletionSource create() {
        return new Task<TResult>().new TaskCompletionSource((byte) 0);
    }

    private boolean isCompleted() {
        synchronized(this.lock) {
            return this.completed;
        }
    }

    public final boolean isCancelled() {
        synchronized(this.lock) {
            return this.cancelled;
        }
    }

    public final boolean isFaulted() {
        synchronized(this.lock) {
            return this.error != null;
        }
    }

    public final TResult getResult() {
        synchronized(this.lock) {
            return this.result;
        }
    }

    public final Exception getError() {
        synchronized(this.lock) {
            return this.error;
        }
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        // A fresh task is never already complete, so this throw is not reached from here.
        if(!task.new TaskCompletionSource((byte) 0).trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }

        return task;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>();
        if(!task.new TaskCompletionSource((byte) 0).trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }

        return task;
    }

    public static <TResult> Task<TResult> forCancellation() {
        Task<TResult> task = new Task<>();
        if(!task.new TaskCompletionSource((byte) 0).cancel()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }

        return task;
    }

    /**
     * Checking completion and queueing the continuation under the lock that completion also takes
     * means a continuation cannot slip in between the two steps and be missed. For an
     * already-complete task, scheduling happens outside the lock. The runnable completes the
     * returned task through source.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation, Executor executor, CancellationToken cancellationToken) {
        Task<TContinuationResult> task = new Task<>();
        Task<TContinuationResult>.TaskCompletionSource source = task.new TaskCompletionSource((byte) 0);
        boolean alreadyCompleted;
        synchronized(this.lock) {
            alreadyCompleted = this.isCompleted();
            if(!alreadyCompleted) {
                this.continuations.add(t -> { executeContinuation(source, continuation, t, executor, cancellationToken); return null; });
            }
        }

        if(alreadyCompleted) {
            executeContinuation(source, continuation, this, executor, cancellationToken);
        }

        return task;
    }

    /**
     * Same as continueWith, but the continuation returns a Task and is scheduled through
     * executeTaskContinuation, which wraps it in CompleteAfterTaskRunnable.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor, CancellationToken cancellationToken) {
        Task<TContinuationResult> task = new Task<>();
        Task<TContinuationResult>.TaskCompletionSource source = task.new TaskCompletionSource((byte) 0);
        boolean alreadyCompleted;
        synchronized(this.lock) {
            alreadyCompleted = this.isCompleted();
            if(!alreadyCompleted) {
                this.continuations.add(t -> { executeTaskContinuation(source, continuation, t, executor, cancellationToken); return null; });
            }
        }

        if(alreadyCompleted) {
            executeTaskContinuation(source, continuation, this, executor, cancellationToken);
        }

        return task;
    }
}

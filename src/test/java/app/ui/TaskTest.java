/*
 * Checks the task library's completion rules and how continuations are scheduled and passed on.
 * Most checks use the `later` executor, which only stores each runnable. A test calls `runQueued`
 * to decide when stored work runs, so it can look at a task while its continuation is still
 * waiting.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

import bolts.CancellationTokenSource;

/**
 * Checks that a Task completes once and runs its continuations, and that TaskContinuation passes
 * errors and cancellation on.
 */
public class TaskTest {
    private final List<Runnable> queued = new ArrayList<>();
    /**
     * Never runs anything itself: each continuation handed to this executor waits in `queued`
     * until `runQueued` drains it.
     */
    private final Executor later = queued::add;

    private void runQueued() {
        // Copies the list and clears it before running, so a runnable that schedules more work on
        // `later` adds to a fresh list. The loop never changes the list it is walking, and that
        // new work waits for the next call.
        List<Runnable> runs = new ArrayList<>(queued);
        queued.clear();
        runs.forEach(Runnable::run);
    }

    @Test
    public void completesOnceAndRunsContinuations() {
        Task<Integer>.TaskCompletionSource source = Task.create();
        assertTrue(source.trySetResult(1));
        // Only the first outcome sticks: once the result is 1, further results, errors and
        // cancellation are refused with false.
        assertFalse(source.trySetResult(2));
        assertFalse(source.trySetError(new Exception()));
        assertFalse(source.cancel());

        // On a completed task the continuation is scheduled at once; its task stays pending until it runs.
        Task<Integer> pending = Task.forResult(1).continueWith(t -> t.getResult() + 1, later, null);
        // One stored runnable proves the continuation was handed to `later` rather than run during
        // `continueWith`.
        assertEquals(1, queued.size());
        int[] runs = {0};
        Task<Integer> after = pending.continueWith(t -> ++runs[0] * t.getResult() * 10, Task.EXECUTOR, null);
        // Still 0 because `pending` stays unfinished until the queue is drained.
        assertEquals(0, runs[0]);
        runQueued();
        assertEquals(1, runs[0]);
        // Trace: `pending` becomes 1 + 1 = 2, then this continuation computes ++runs (1) * 2 * 10
        // = 20.
        assertEquals(Integer.valueOf(20), after.getResult());

        Exception boom = new Exception("boom");
        // A continuation that throws yields a task whose error is the very exception thrown.
        assertSame(boom, after.continueWith(t -> { throw boom; }, Task.EXECUTOR, null).getError());
    }

    @Test
    public void taskContinuationPassesOnErrorsAndCancellation() {
        int[] runs = {0};
        Continuation<Object, Object> inner = t -> "ran " + ++runs[0];
        // The same `next` is reused for three antecedents; `runs` counts how often `inner` is
        // actually called.
        TaskContinuation next = new TaskContinuation(null, new Gate(), inner);

        Exception error = new Exception("failed");
        assertSame(error, Task.forError(error).continueWithTask(next, Task.EXECUTOR, null).getError());
        assertTrue(Task.forCancellation().continueWithTask(next, Task.EXECUTOR, null).isCancelled());
        // Failed and cancelled antecedents pass their error or cancellation straight on without
        // calling `inner`.
        assertEquals(0, runs[0]);
        assertEquals("ran 1", Task.forResult("x").continueWithTask(next, Task.EXECUTOR, null).getResult());

        CancellationTokenSource tokenSource = new CancellationTokenSource();
        Task<Object> cancelled = Task.<Object>forResult("x").continueWith(inner, later, tokenSource.getToken());
        // Cancelled after scheduling but before the stored runnable runs, so the check happens
        // when the continuation starts.
        tokenSource.cancel();
        runQueued();
        assertTrue(cancelled.isCancelled());
        // Still 1 from the call on the successful antecedent above, so `inner` was skipped for the
        // cancelled token.
        assertEquals(1, runs[0]);
    }
}

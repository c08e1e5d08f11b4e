/*
 * Continuation that passes on a finished task's outcome: a fault becomes a new failed task, a
 * cancellation a new cancelled one, and a success is chained to the stored continuation on
 * Task.EXECUTOR. When a Gate is set, its lock is waited on first.
 */
package app.ui;

public class TaskContinuation implements Continuation {
    private Task task;
    private Gate gate;
    private Continuation continuation;

    public TaskContinuation(Task task, Gate gate, Continuation continuation) {
        super();
        this.task = task;
        this.gate = gate;
        this.continuation = continuation;
    }

    @Override
    public final Object then(Task completedTask) throws Exception {
        Gate gate = this.gate;
        if(gate != null) {
            // waits until no one else holds the gate's lock
            synchronized(gate.lock) {
            }
        }

        // Fault is checked before cancellation, so its error wins if both are reported.
        if(completedTask.isFaulted()) {
            return Task.forError(completedTask.getError());
        } else if(completedTask.isCancelled()) {
            return Task.forCancellation();
        } else {
            return completedTask.continueWith(this.continuation, Task.EXECUTOR, null);
        }
    }

    public TaskContinuation() {
    }
}

/*
 * Holds process-wide executors, created once when the class loads: a background pool chosen by
 * runtime, a single-thread scheduler, and an inline executor. The inline executor runs nested
 * tasks on the caller's thread until a depth limit, then hands them to the background pool.
 * Callers reach the executors through the static getters, which read the one shared instance.
 */
package app.ui;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();
    private final ExecutorService backgroundExecutor;
    private final BoundedInlineExecutor directExecutor;
    private final ScheduledExecutorService scheduledExecutor;

    private AppExecutors() {
        super();
        boolean notAndroid;
        // A missing java.runtime.name counts as not Android; otherwise the name is lower-cased
        // with Locale.US so the contains test does not depend on the device locale.
        String runtimeName = System.getProperty("java.runtime.name");
        if(runtimeName == null) {
            notAndroid = true;
        } else {
            notAndroid = !runtimeName.toLowerCase(Locale.US).contains("android");
        }

        ExecutorService executor;
        if(notAndroid) {
            executor = Executors.newCachedThreadPool();
        } else {
            executor = AsyncExecutors.newThreadPoolExecutor();
        }

        this.backgroundExecutor = executor;
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.directExecutor = new BoundedInlineExecutor((byte)0);
    }

    public static ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

    static Executor getDirectExecutor() {
        return instance.directExecutor;
    }

    // Runs tasks on the calling thread up to a nesting depth of 15, deeper ones go to the background executor.
    static final class BoundedInlineExecutor implements Executor {
        /**
         * Per-thread nesting count, so depths reached on different threads never mix.
         */
        private ThreadLocal<Integer> depth;

        private BoundedInlineExecutor() {
            super();
            this.depth = new ThreadLocal<>();
        }

        BoundedInlineExecutor(byte unused)  {
            this();
        }

        /**
         * Lowers this thread's count; reaching 0 removes the entry so an idle thread keeps no
         * value.
         */
        private int decrementDepth() {
            Integer current = this.depth.get();
            int newDepth = (current == null ? 0 : current.intValue()) - 1;
            if(newDepth == 0) {
                this.depth.remove();
            } else {
                this.depth.set(newDepth);
            }

            return newDepth;
        }

        @Override
        public final void execute(Runnable command) {
            Integer current = this.depth.get();
            // Count after entering: the outermost call on a thread sees null and gets 1, so calls
            // up to depth 15 run inline and a call at depth 16 goes to the background pool.
            int newDepth = (current == null ? 0 : current.intValue()) + 1;
            this.depth.set(newDepth);
            try {
                if(newDepth <= 15) {
                    command.run();
                } else {
                    AppExecutors.getBackgroundExecutor().execute(command);
                }
            } finally {
                // Runs even when the command throws, so the count never stays raised.
                this.decrementDepth();
            }
        }
    }
}

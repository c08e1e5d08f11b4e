/*
 * Supplies two kinds of executor: a new thread pool for background work, sized from the processor
 * count, and one shared executor that hands each task to the main thread. The pool sizes are read
 * from static fields each time a pool is built.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class AsyncExecutors{

  private static final AsyncExecutors INSTANCE = new AsyncExecutors();
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  private static int corePoolSize = AsyncExecutors.CPU_COUNT + 1;
  private static int maxPoolSize = (AsyncExecutors.CPU_COUNT << 1) + 1;
  private final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

  private AsyncExecutors(){}

  /**
   * With 4 processors this builds 5 core and 9 maximum threads. Tasks beyond the busy core threads
   * wait in the unbounded queue, and idle threads, core ones included where the SDK check allows,
   * exit after one second.
   */
  public static ThreadPoolExecutor newThreadPoolExecutor(){
    ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>());
    if (Build.VERSION.SDK_INT >= 9){
      executor.allowCoreThreadTimeOut(true);
    }
    return executor;
  }

  public static Executor mainThread(){
    return INSTANCE.mainThreadExecutor;
  }

  /**
   * Executor that posts every task to the main thread.
   */
  static final class MainThreadExecutor implements Executor{
    private MainThreadExecutor(){}

    @Override
    public final void execute(Runnable runnable){
      // Posts to the main looper, so tasks run on the main thread in the order they were posted.
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }
}

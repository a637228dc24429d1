/*
 * Lazily created singleton for the whole process. It runs background work on an unbounded cached
 * pool, delayed tasks on one scheduler thread, and posts work to the main thread. The scheduler is
 * created on demand and thrown away by shutDownScheduledTask; the next startScheduleTask then
 * builds a new one. Both methods synchronize on the instance, so this swap stays consistent.
 */
package com.qualerix.mobile.lib.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One shared worker pool, one scheduler for delayed tasks and the main-thread handler.
 */
public class ThreadPoolHelper {

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ThreadPoolHelper instance;
    /**
     * Adds a thread for each concurrent task with no upper limit, and reclaims idle threads after
     * about a minute.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the instance lock; null until the first scheduled task and again after shutdown.
     */
    private ScheduledExecutorService scheduler;

    public static ThreadPoolHelper getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHelper.class) {
                if (instance == null) {
                    instance = new ThreadPoolHelper();
                }
            }
        }
        return instance;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread already, the runnable runs at once, so its effects are visible before
        // this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public void threadExecute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** The returned Future is a FutureTask. */
    public <T> Future<T> threadSubmit(Callable<T> callable) {
        return executor.submit(callable);
    }

    public synchronized Future startScheduleTask(Runnable runnable, long delay, TimeUnit unit) {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler.schedule(runnable, delay, unit);
    }

    /** Cancels every scheduled task that has not run yet. */
    public synchronized void shutDownScheduledTask() {
        if (scheduler != null) {
            // shutdownNow drops pending tasks and interrupts a running one; the executor cannot be
            // reused after that, hence the null.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /** Cancels one scheduled task; a null one is ignored. */
    public void shutDownScheduledTask(Future future) {
        if (future != null) {
            // true interrupts the task if it is already running.
            future.cancel(true);
        }
    }
}

/*
 * Lazily created singleton that runs delayed one-shot tasks on two separate single-thread
 * scheduled executors, one for reconnects and one for all other tasks. Each executor is created on
 * its first schedule call and created again if it was shut down, so scheduling after a shutdown
 * still works. The shutdown calls stop running and queued tasks and clear the reference.
 */
package com.qualerix.mobile.lib.xbase.channel;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mqtt的计划任务管理器。
 */

public class TaskScheduler {

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static TaskScheduler instance = null;
    /**
     * 重连计划任务的核心线程池。
     */
    private ScheduledExecutorService reconnectExecutor;
    /**
     * 其他计划任务的核心线程池
     */
    private ScheduledExecutorService executor;

    public static TaskScheduler getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from both creating an
            // instance.
            synchronized (ThreadPoolHelper.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    private TaskScheduler() {
    }


    /**
     * 执行延迟的重连操作。
     */
    synchronized void scheduleReconnect(@NonNull Runnable command, long delay, TimeUnit unit) {
        Logger.d("Start to run ScheduleTask.");
        // The executor is created on first use and again after shutdownReconnect. This lets
        // reconnects be scheduled after a shutdown. The check and the create are synchronized.
        if (reconnectExecutor == null || reconnectExecutor.isShutdown()) {
            initReconnectExecutor();
        }

        // Runs the command once after the delay; it is not repeated.
        reconnectExecutor.schedule(command, delay, unit);
    }

    synchronized void shutdownReconnect() {
        if (reconnectExecutor != null && !reconnectExecutor.isShutdown()) {
            // shutdownNow interrupts a running reconnect and drops queued ones. Nulling the field
            // makes the next scheduleReconnect build a fresh executor.
            reconnectExecutor.shutdownNow();
            reconnectExecutor = null;
        }
    }

    /**
     * 初始化ReconnectExecutor
     */
    private void initReconnectExecutor() {
        Logger.d("Start to init reconnect Scheduled Executor.");
        reconnectExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // Numbering starts at 1 for each executor, so a recreated executor starts again at
                // Task:1, and both executors use the same name prefix.
                Thread th = new Thread(r, "Task:" + threadCount.getAndIncrement());
                return th;
            }
        });
    }

    /**
     * 执行延迟任务。
     */
    void schedule(@NonNull Runnable command, long delay, TimeUnit unit) {
        Logger.d("Start to run ScheduleTask.");
        // Same create-or-recreate rule as scheduleReconnect, applied to the general executor.
        if (executor == null || executor.isShutdown()) {
            initExecutor();
        }

        executor.schedule(command, delay, unit);
    }

    /**
     * 停止所有任务
     */
    void shutdown() {
        if (executor != null && !executor.isShutdown()) {
            // Stops running and queued general tasks. Nulling the field lets the next schedule
            // build a new executor.
            executor.shutdownNow();
            executor = null;
        }
    }


    /**
     * 初始化executor
     */
    private void initExecutor() {
        Logger.d("Start to init Scheduled Executor.");
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread th = new Thread(r, "Task:" + threadCount.getAndIncrement());
                return th;
            }
        });
    }

}

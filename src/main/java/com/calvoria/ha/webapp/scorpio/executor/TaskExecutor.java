/*
 * Hands each runnable to one cached thread pool shared by all callers, and execute returns at
 * once.
 */
package com.calvoria.ha.webapp.scorpio.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the provisioning tasks' blocking socket loops off the caller's thread. */
public final class TaskExecutor {

    /**
     * Adds threads as tasks need them and is never shut down.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

package com.hp.autopassj.common.task.scheduler;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Starts the background tasks of an AutoPass group: each task added is called once on a thread of
 * its own (a task that repeats schedules itself from its call). The starter keeps the tasks it
 * started, so that it can tell whether a task is already running and ask the tasks to stop.
 */
public class SchedulerStarter {

    /**
     * Insertion order is kept, so shutdown asks the tasks to stop in the order they were added.
     */
    private final Set<Callable<?>> tasks = new LinkedHashSet<Callable<?>>();

    /**
     * The cached pool makes a new thread for a task when none is idle; every thread carries the
     * same name.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AutoPass-Scheduler");
            // Daemon threads do not keep the JVM alive when the application ends.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Keeps the task and calls it on a scheduler thread.
     *
     * @param task the task
     * @throws java.util.concurrent.RejectedExecutionException if the starter has been shut down
     */
    public synchronized void addTask(Callable<?> task) {
        // The task is submitted before it is kept, so a task rejected after shutdown is never
        // held.
        executor.submit(task);
        tasks.add(task);
    }

    /**
     * @param task a task
     * @return true when the starter holds a task of its class: its callers make a new task each
     *         time and ask whether one of that kind already runs
     */
    public synchronized boolean containsTask(Callable<?> task) {
        for (Callable<?> held : tasks) {
            // This compares classes, not equals, so a new instance of a kind already running
            // counts as present.
            if (held.getClass() == task.getClass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the task, asking it to stop when it can be asked.
     *
     * @param task the task
     */
    public synchronized void removeTask(Callable<?> task) {
        // Only a task the starter actually held is asked to stop.
        if (tasks.remove(task) && task instanceof RequestStop) {
            ((RequestStop) task).requestStop();
        }
    }

    /**
     * Asks every task to stop, drops them and stops the scheduler threads; no task can be added later.
     */
    public synchronized void shutdown() {
        for (Callable<?> task : tasks) {
            if (task instanceof RequestStop) {
                ((RequestStop) task).requestStop();
            }
        }
        tasks.clear();
        // Running tasks are not interrupted; they end through requestStop or when their own work
        // finishes.
        executor.shutdown();
    }
}

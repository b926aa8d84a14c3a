package com.hp.autopassj.common.task.scheduler;

/**
 * A task that can be asked to stop: SchedulerStarter asks each task it drops or shuts down.
 */
public interface RequestStop {

    /** Asks the task to stop; it finishes or skips its work as it sees fit. */
    void requestStop();
}

package com.valbetor.threadlib;

/**
 * A task with a priority, as PriorityThreadPoolExecutor.submit expects.
 */
public class PriorityRunnable implements Runnable {

    private final Priority priority;

    private final Runnable task;

    public PriorityRunnable(Priority priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        task.run();
    }
}

/*
 * Thread pool whose waiting tasks sit in a priority queue, so queued work with a higher Priority
 * starts before lower ones; submit wraps each task in a comparable future that ranks by its
 * PriorityRunnable.
 */
package com.valbetor.threadlib;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 支持执行优先级的线程池
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                      TimeUnit unit, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(), threadFactory, handler);
    }


    @Override
    public Future<?> submit(Runnable task) {
        // The task must be a PriorityRunnable; any other Runnable fails this cast with
        // ClassCastException.
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityRunnable) task);
        execute(priorityFutureTask);
        return priorityFutureTask;
    }


    private static final class PriorityFutureTask extends FutureTask<PriorityRunnable> implements Comparable<PriorityFutureTask> {

        private final PriorityRunnable priorityRunnable;

        public PriorityFutureTask(PriorityRunnable priorityRunnable) {
            super(priorityRunnable, null);
            this.priorityRunnable = priorityRunnable;
        }

        @Override
        public int compareTo(PriorityFutureTask another) {
            Priority me = this.priorityRunnable.getPriority();
            Priority other = another.priorityRunnable.getPriority();

            // The queue takes the smallest element first, so the difference is reversed: this HIGH
            // (2) against LOW (0) gives 0 - 2 = -2, putting this one ahead.
            return other.ordinal() - me.ordinal();
        }
    }
}

/*
 * Creates threads that set their own Android thread priority before running the given task.
 */
package com.valbetor.threadlib;

import java.util.concurrent.ThreadFactory;

/**
 * 为新创建的线程设置优先级别
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int mThreadPriority;

    public PriorityThreadFactory(int threadPriority) {
        mThreadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {

        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Set inside the new thread because this call changes the calling thread; a
                    // failure is ignored and the task still runs.
                    android.os.Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}

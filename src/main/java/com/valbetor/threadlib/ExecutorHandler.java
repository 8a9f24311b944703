package com.valbetor.threadlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide executors: background work (priority pool), light background work and the main
 * thread.
 */
public class ExecutorHandler {

    private static final int CPU = Runtime.getRuntime().availableProcessors();

    private static volatile ExecutorHandler instance;

    private final PriorityThreadPoolExecutor backgroundPool;

    private final Executor backgroundTasks;

    private final Executor lightWeightBackgroundTasks;

    private final Executor mainThreadTasks;

    private ExecutorHandler() {
        backgroundPool = new PriorityThreadPoolExecutor(CPU * 2, CPU * 2, 60L, TimeUnit.SECONDS,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND), new ThreadPoolExecutor.AbortPolicy());
        // Plain runnables are wrapped, since the pool's queue orders PriorityRunnable tasks only.
        backgroundTasks = command -> backgroundPool.submit(new PriorityRunnable(Priority.MEDIUM, command));
        PriorityThreadPoolExecutor lightPool = new PriorityThreadPoolExecutor(CPU, CPU, 60L, TimeUnit.SECONDS,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_DEFAULT), new ThreadPoolExecutor.AbortPolicy());
        lightWeightBackgroundTasks = command -> lightPool.submit(new PriorityRunnable(Priority.HIGH, command));
        Handler handler = new Handler(Looper.getMainLooper());
        mainThreadTasks = handler::post;
    }

    public static ExecutorHandler getInstance() {
        if (instance == null) {
            synchronized (ExecutorHandler.class) {
                if (instance == null) {
                    instance = new ExecutorHandler();
                }
            }
        }
        return instance;
    }

    public Executor forBackgroundTasks() {
        return backgroundTasks;
    }

    public Executor forLightWeightBackgroundTasks() {
        return lightWeightBackgroundTasks;
    }

    public Executor forMainThreadTasks() {
        return mainThreadTasks;
    }
}

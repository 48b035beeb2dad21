/*
 * Runs named runnables on one shared FixedThreadPool of size 4, each as a ThreadTask kept in a
 * pending set until a pool thread takes it. The wrapper then removes it from the set, runs it and
 * calls removeExecutorSize in a finally, so that call happens even when the task throws. cancelAll
 * marks every task still pending as cancelled, so it returns without running when it is reached.
 */
package com.camera.photo.thread;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one background pool of the plug-ins, on a {@link FixedThreadPool}. Tasks that have not
 * started yet are dropped by {@link #cancelAll()}.
 */
public class ThreadPool {
    private static final int MAX_POOL_SIZE = 4;
    private static volatile ThreadPool instance;

    private final FixedThreadPool pool = new FixedThreadPool(MAX_POOL_SIZE);
    private final Set<ThreadTask> pending = ConcurrentHashMap.newKeySet();

    /**
     * Double-checked creation; instance is volatile so another thread never sees a half-built
     * pool.
     */
    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public static void post(Runnable runnable, String name, int priority) {
        getInstance().addTask(runnable, name, priority);
    }

    public static void post(Runnable runnable, String name) {
        post(runnable, name, ThreadTask.THREAD_PRORITY_NORMAL);
    }

    public void addTask(Runnable runnable, String name, int priority) {
        ThreadTask task = new ThreadTask(runnable, name, priority);
        pending.add(task);
        pool.addRunnable(() -> {
            pending.remove(task);
            try {
                task.run();
            } finally {
                pool.removeExecutorSize();
            }
        });
    }

    public void cancelAll() {
        for (ThreadTask task : pending) {
            task.cancel();
        }
        pending.clear();
    }
}

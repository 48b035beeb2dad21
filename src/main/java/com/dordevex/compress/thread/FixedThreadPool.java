/*
 * Wraps a ScheduledThreadPoolExecutor of maxPoolSize daemon threads together with a manual counter
 * of submitted tasks, which callers read to judge whether the pool is busy.
 */
package com.dordevex.compress.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * 固定数目的线程池
 */
public class FixedThreadPool {
    private ScheduledExecutorService threadPool;
    private int maxPoolSize;
    /**
     * Counts submissions, not running threads. Only removeExecutorSize and reset lower it, so
     * callers must call one of them when a task ends.
     */
    private AtomicInteger currentExecutorSize = new AtomicInteger(0);

    public FixedThreadPool(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        ThreadFactory threadFactory = new BasicThreadFactory.Builder()
                .priority(Thread.NORM_PRIORITY)
                .namingPattern("FixedThreadPool-%d")
                .daemon(true)
                .build();
        // Core size equals maxPoolSize, and daemon threads do not keep the process alive.
        threadPool = new ScheduledThreadPoolExecutor(maxPoolSize, threadFactory);
    }

    public void addRunnable(Runnable runnable) {
        threadPool.execute(runnable);
        currentExecutorSize.incrementAndGet();
    }

    /**
     * With maxPoolSize 2, two addRunnable calls without a removal make this true; isHadFreeThread
     * is its exact negation.
     */
    public boolean isPoolFull() {
        return currentExecutorSize.get() >= maxPoolSize;
    }

    public int getCurrentExecutorSize() {
        return currentExecutorSize.get();
    }

    public boolean isHadFreeThread() {
        return currentExecutorSize.get() < maxPoolSize;
    }

    public void removeExecutorSize() {
        if (currentExecutorSize.get() > 0) {
            currentExecutorSize.decrementAndGet();
        }
    }

    public void reset() {
        currentExecutorSize.set(0);
    }

}

/*
 * Wraps a scheduled executor with a fixed core size and daemon threads, and keeps its own count of
 * tasks handed to it. addRunnable raises the count, and only removeExecutorSize or reset lower it.
 * The caller must therefore call removeExecutorSize when each task ends, or isPoolFull and
 * isHadFreeThread stay stuck at full. Tasks beyond maxPoolSize are still accepted and wait in the
 * executor's unbounded queue.
 */
package com.camera.photo.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class FixedThreadPool {
    private ScheduledExecutorService threadPool;
    private int maxPoolSize;
    private AtomicInteger currentExecutorSize = new AtomicInteger(0);

    public FixedThreadPool(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        // Daemon threads do not keep the JVM alive, so tasks still queued at exit may never run.
        threadPool = new ScheduledThreadPoolExecutor(maxPoolSize, new BasicThreadFactory.Builder().priority(Thread.NORM_PRIORITY).namingPattern("FixedThreadPool-%d").daemon(true).build());
    }

    public void addRunnable(Runnable runnable) {

        // Counted before execute, so a task that ends at once never finds itself uncounted.
        currentExecutorSize.incrementAndGet();
        threadPool.execute(runnable);
    }

    public boolean isPoolFull() {
        return currentExecutorSize.get() >= maxPoolSize;
    }

    public int getCurrentExecutorSize() {
        return currentExecutorSize.get();
    }

    public boolean isHadFreeThread() {
        return currentExecutorSize.get() < maxPoolSize;
    }

    /**
     * The count never goes below zero; synchronized stops two concurrent calls from both seeing 1
     * and taking the count to -1.
     */
    public synchronized void removeExecutorSize() {
        if (currentExecutorSize.get() > 0) {
            currentExecutorSize.decrementAndGet();
        }
    }

    public void reset() {
        currentExecutorSize.set(0);
    }
}

/*
 * Wraps a scheduled pool of maxPoolSize daemon threads and keeps a separate counter of tasks.
 * addRunnable raises the counter, but nothing here lowers it when a task ends, so callers must
 * call removeExecutorSize once per finished task, or call reset. isPoolFull and isHadFreeThread
 * only compare the counter with the limit and do not block submission, because the executor queues
 * any extra tasks.
 */
package com.dordevex.camera_otg.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * 固定线程池
 */
public class FixedThreadPool {

    private ScheduledExecutorService threadPool;                // 线程池对象
    private AtomicInteger currentExecutorSize = new AtomicInteger(0);  // 当前线程数
    /**
     * The initializer value 3 is always replaced by the constructor's argument.
     */
    private int maxPoolSize = 3;                                // 最大线程数
    public FixedThreadPool(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        ThreadFactory threadFactory = new BasicThreadFactory.Builder()
                .priority(Thread.NORM_PRIORITY)
                .namingPattern("FixedThreadPool-%d")
                .daemon(true)
                .build();
        threadPool = new ScheduledThreadPoolExecutor(maxPoolSize, threadFactory);
    }

    // 添加任务
    public void addRunnable(Runnable runnable) {
        // Counted before execute, so a task that ends at once never finds itself uncounted.
        currentExecutorSize.incrementAndGet();
        threadPool.execute(runnable);
    }

    public boolean isPoolFull(){
        // With maxPoolSize 3, a counter of 3 gives true and a counter of 2 gives false, and
        // isHadFreeThread is the exact opposite.
        if (currentExecutorSize.get() >= maxPoolSize) {
            return true;
        }
        return false;
    }


    public int getCurrentExecutorSize() {
        return currentExecutorSize.get();
    }

    public boolean isHadFreeThread(){
        return currentExecutorSize.get() < maxPoolSize;
    }


    public synchronized void removeExecutorSize() {
        // The check and the decrement run under the method's lock, so two calls made when the
        // counter is 1 leave it at 0 rather than -1.
        if (currentExecutorSize.get() > 0) {
            currentExecutorSize.decrementAndGet();
        }
    }

    public void reset(){
        this.currentExecutorSize.set(0);
    }

}

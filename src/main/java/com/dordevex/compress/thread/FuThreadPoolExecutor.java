/*
 * A ThreadPoolExecutor that forwards its per-task hooks to an optional IExecutorCallback, letting
 * the owner observe each task on the worker thread just before and after it runs.
 */
package com.dordevex.compress.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义的线程池
 */
public class FuThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * May be null, in which case both hooks do nothing beyond the superclass.
     */
    IExecutorCallback mExecutorCb;

    public FuThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, IExecutorCallback cb) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        mExecutorCb = cb;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (mExecutorCb != null) {
            mExecutorCb.beforeExecute(t, r);
        }
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // t is the exception that ended the task, or null when the task returned normally.
        if (mExecutorCb != null) {
            mExecutorCb.afterExecute(r, t);
        }
        super.afterExecute(r, t);
    }

    public interface IExecutorCallback {
        void beforeExecute(Thread t, Runnable r);

        void afterExecute(Runnable r, Throwable t);
    }

}

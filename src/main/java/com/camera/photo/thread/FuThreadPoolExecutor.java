/*
 * A ThreadPoolExecutor that passes its beforeExecute and afterExecute hooks to an optional
 * callback fixed at construction. A null callback leaves plain ThreadPoolExecutor behaviour. On
 * both hooks the callback runs first on the worker thread, then the parent hook.
 */
package com.camera.photo.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FuThreadPoolExecutor extends ThreadPoolExecutor {

    IExecutorCallback mExecutorCb;

    public FuThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, IExecutorCallback executorCb) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        mExecutorCb = executorCb;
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
        if (mExecutorCb != null) {
            // t is the Throwable that ended the task, or null if it finished normally; for work
            // sent through submit the exception is stored in the Future instead, so t is null
            // here.
            mExecutorCb.afterExecute(r, t);
        }
        super.afterExecute(r, t);
    }

    public interface IExecutorCallback {
        void beforeExecute(Thread t, Runnable r);

        void afterExecute(Runnable r, Throwable t);
    }
}

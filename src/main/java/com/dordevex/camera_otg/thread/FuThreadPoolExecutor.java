/*
 * A ThreadPoolExecutor that reports each task's start and end to an optional callback given at
 * construction. The pool calls beforeExecute on the worker thread just before a task runs. It
 * calls afterExecute just after the task, passing the task's Throwable or null. Each hook calls
 * the callback first and then the superclass.
 */
package com.dordevex.camera_otg.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FuThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * This field is package-private and may be null, in which case both hooks go straight to the
     * superclass.
     */
    IExecutorCallback mExecutorCb;

    /**
     * 线程池构造函数，新增线程池回调
     *
     * @param corePoolSize
     * @param maximumPoolSize
     * @param keepAliveTime
     * @param unit
     * @param workQueue
     * @param cb              线程池回调
     */
    public FuThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, IExecutorCallback cb) {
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

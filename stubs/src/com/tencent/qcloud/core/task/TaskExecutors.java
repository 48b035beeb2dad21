// Stand-in for the Tencent Cloud SDK's executors (com.tencent.qcloud.core.task.TaskExecutors), which no registry
// serves: the pool the COS replacement runs its uploads on.
package com.tencent.qcloud.core.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutors {
    private static final AtomicInteger COUNT = new AtomicInteger();

    /** Two uploads at a time unless the caller resizes it; the rest wait in the queue. */
    public static final ThreadPoolExecutor UPLOAD_EXECUTOR = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "cos-upload-" + COUNT.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
}

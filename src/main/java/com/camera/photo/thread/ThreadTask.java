package com.camera.photo.thread;

/**
 * A named task for {@link ThreadPool}: runs its runnable at the given thread priority unless it was
 * cancelled before it started.
 */
public class ThreadTask implements Runnable {
    public static final int THREAD_PRORITY_NORMAL = Thread.NORM_PRIORITY;
    public static final int THREAD_PRORITY_HIGH = Thread.MAX_PRIORITY;

    private final Runnable runnable;
    private final String name;
    private final int priority;
    private volatile boolean cancelled;

    public ThreadTask(Runnable runnable, String name, int priority) {
        this.runnable = runnable;
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        Thread thread = Thread.currentThread();
        int old = thread.getPriority();
        thread.setPriority(priority);
        try {
            runnable.run();
        } finally {
            thread.setPriority(old);
        }
    }
}

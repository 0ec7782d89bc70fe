package at.valtetia.common.cache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of {@link AsyncTask} and runs them in the background priority.
 */
final class TaskThreadFactory implements ThreadFactory {

    /**
     * Counting from 1, threads are named "AsyncTask #1", "AsyncTask #2", and so on.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "AsyncTask #" + count.getAndIncrement());
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}

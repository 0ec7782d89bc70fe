package at.valtetia.common.cache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import at.valtetia.common.util.DeviceInfo;

/**
 * <p>Base class for background tasks, defined by 3 generic types, called
 * <code>Params</code>, <code>Progress</code> and <code>Result</code>.
 * It provides the shared executors used to run the tasks.</p>
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    /**
     * Five core threads and room for 10 waiting tasks. Past that, up to 128 threads are started,
     * and extra threads end after 1 second idle. Once all are busy and the queue is full, the
     * oldest queued task is dropped without notice.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * When DeviceInfo.hasHoneycomb() is true, tasks run one at a time through SerialExecutor on
     * threadPoolExecutor; otherwise they run on one dedicated thread. Either way the default is
     * serial.
     */
    public static final Executor defaultExecutor = DeviceInfo.hasHoneycomb() ? new SerialExecutor() : Executors.newSingleThreadExecutor(threadFactory);
    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor fixedExecutor = Executors.newFixedThreadPool(2, threadFactory);
    private static final InternalHandler handler = new InternalHandler();
    /**
     * Volatile so that a change is seen by every thread that submits tasks.
     */
    private static volatile Executor executor = defaultExecutor;
    protected static void finish() {
    }

    /**
     * Called by InternalHandler on its own thread when it receives message 1.
     */
    static void markFinished(AsyncTask task) {
        task.taskInvoked.get();
        task.status = Status.FINISHED;
    }

    volatile Status status;
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    /**
     * Indicates the current status of the task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that the task has finished.
         */
        FINISHED
    }
}

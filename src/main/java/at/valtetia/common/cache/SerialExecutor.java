package at.valtetia.common.cache;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * <p>An {@link Executor} that executes tasks one at a time in serial
 * order on the thread pool of {@link AsyncTask}.
 * </p><p>
 * Tasks submitted to this execution are wrapped with a {@link ScheduleNextRunnable},
 * so no one need call {@link #scheduleNext()} from the submitted tasks
 * themselves.
 */
@TargetApi(11)
final class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    Runnable active;

    /**
     * Schedule next serial task for execution
     */
    protected synchronized void scheduleNext() {
        // active becomes null once the queue is empty, so the next execute() starts its task at
        // once.
        if ((active = tasks.poll()) != null) {
            AsyncTask.threadPoolExecutor.execute(active);
        }
    }

    @Override
    public synchronized void execute(final Runnable r) {
        tasks.offer(new ScheduleNextRunnable(this, r));

        // A task is only started here when none is running. Otherwise the running task's wrapper
        // pulls the next one when it ends, which keeps execution to one task at a time.
        if (active == null) {
            scheduleNext();
        }
    }
}

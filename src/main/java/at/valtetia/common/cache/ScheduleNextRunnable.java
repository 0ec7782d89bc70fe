package at.valtetia.common.cache;

/**
 * Decorator that calls {@code scheduleNext()} after
 * running the decorated {@link Runnable}.
 *
 */
final class ScheduleNextRunnable implements Runnable {
    final SerialExecutor executor;
    final Runnable runnable;

    ScheduleNextRunnable(SerialExecutor executor, Runnable r) {
        this.executor = executor;
        this.runnable = r;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            // This is in finally so that a task that throws still lets the queue move on instead
            // of stalling the serial executor.
            executor.scheduleNext();
        }
    }
}

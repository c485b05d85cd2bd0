/*
 * Runs tasks one at a time on a single thread from the given factory, in the order they are
 * queued. Any throwable a task ends with is logged along with the stored context. Closing stops
 * new work and blocks until queued tasks finish.
 */
package app.worker;

import android.content.Context;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LoggingSingleThreadExecutor
        extends ThreadPoolExecutor
        implements AutoCloseable {
    public final Context context;

    public LoggingSingleThreadExecutor(Context tagContext,
                                       LinkedBlockingQueue workQueue,
                                       NamedThreadFactory threadFactory) {
        // One core thread and one maximum thread mean tasks never run at once. Extra tasks wait in
        // workQueue, and the zero keep-alive does not apply to the core thread.
        super(1, 1, 0L, TimeUnit.MILLISECONDS, workQueue,
                threadFactory);
        context = tagContext;
    }

    @Override
    public final void afterExecute(Runnable runnable,
                                   Throwable throwable) {
        if (throwable != null) {
            // Only exceptions thrown straight out of execute'd runnables reach here. Tasks given
            // to submit keep their exception in their Future, so the throwable is null.
            Ops.logException("Uncaught exception: ", throwable, context);
        }
    }

    // Shuts down and waits for pending tasks, keeping the thread's interrupt status.
    @Override
    public final void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // Waits in one-day slices and loops until termination is confirmed.
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            // Only the first interrupt cancels running tasks with shutdownNow.
                            // Later interrupts just keep the wait going.
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restores the interrupt that the catch swallowed, so callers can still see
                    // it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}

/*
 * Owns a single-thread scheduled executor plus a mutable ScheduledFuture slot that starts out
 * empty.
 */
package app.worker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * 调度定时线程服务
 */
public final class ScheduledExecutorHolder {
    public final ScheduledExecutorService executor;
    public ScheduledFuture pendingTask;

    public ScheduledExecutorHolder() {
        // The unconfigurable wrapper hides the pool's tuning methods, so callers cannot resize it.
        ScheduledExecutorService unconfigurableScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
        this.pendingTask = null;
        this.executor = unconfigurableScheduledExecutorService;
    }
}

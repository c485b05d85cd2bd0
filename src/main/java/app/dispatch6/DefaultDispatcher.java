/*
 * Provides the one shared default dispatcher. The static initializer builds it around a
 * TaskScheduler sized from SchedulerConfig, and DispatcherBase supplies its dispatch and yield
 * paths.
 */
package app.dispatch6;

import app.coroutines.internal.ParallelismChecks;
import app.coroutines.runtime.CoroutineDispatcher;

public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher instance;

    @Override
    public void close() {
        // The instance is a process-wide static, so closing it is refused outright.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);
        // A limit at or above corePoolSize returns this dispatcher unchanged. For example, with a
        // corePoolSize of 4, asking for 6 returns this, while asking for 2 goes to the superclass.
        if (parallelism >= SchedulerConfig.corePoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }

    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.scheduler = new TaskScheduler(SchedulerConfig.schedulerName,
                SchedulerConfig.corePoolSize,
                SchedulerConfig.keepAliveNanos,
                SchedulerConfig.maxPoolSize);

        instance = defaultDispatcher;
    }
}

package analytics;

import java.util.concurrent.FutureTask;

/**
 * A task waiting in one of the scheduler's queues. Background tasks keep the worker thread's
 * priority; a failure is written to the measurement log before it is stored in the task.
 */
public final class QueuedTask extends FutureTask<Object> {
    public final TaskScheduler scheduler;
    public final boolean background;
    public final String name;

    public QueuedTask(TaskScheduler scheduler, Runnable runnable, boolean background, String name) {
        super(runnable, null);
        this.scheduler = scheduler;
        this.background = background;
        this.name = name;
    }

    @Override
    protected void setException(Throwable throwable) {
        AppLogger appLogger = ((MeasurementService) scheduler.service).logger;
        MeasurementService.ensureInitialized(appLogger);
        appLogger.errorLogger.logException(throwable, name);
        super.setException(throwable);
    }
}

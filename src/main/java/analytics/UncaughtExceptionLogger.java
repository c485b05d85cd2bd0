/*
 * Logs any uncaught throwable to the MeasurementService's error logger. The log is tagged with the
 * thread name given at construction, not the name of the thread passed in. The method is
 * synchronized, so concurrent failures log one at a time.
 */
package analytics;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final String threadName;
    public final TaskScheduler owner;

    public UncaughtExceptionLogger(TaskScheduler owner, String threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        AppLogger appLogger = ((MeasurementService) owner.service).logger;
        MeasurementService.ensureInitialized(appLogger);
        appLogger.errorLogger.logException(throwable, this.threadName);
    }
}

/*
 * A worker thread that drains a BlockingQueue of QueuedTask for a TaskScheduler. run first blocks
 * until it gets a permit from the scheduler's semaphore. It then runs tasks one at a time. When
 * the queue is empty it waits on its own lock for up to 30 seconds, and it exits once the queue is
 * still empty under the scheduler lock. terminate runs on exit: it returns the permit, wakes
 * waiters on the scheduler lock and clears whichever of the scheduler's networkThread or
 * workerThread fields refers to this thread.
 */
package analytics;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

public final class TaskWorker extends Thread {
    /**
     * Read and set only under the scheduler lock. Since run calls terminate both on the normal
     * return and in finally, this flag ensures the permit is released and the field cleared at
     * most once.
     */
    public boolean finished = false;
    /**
     * The idle wait happens on this object, so notifying it wakes the worker before the 30-second
     * timeout ends.
     */
    public final Object lock;
    public final BlockingQueue taskQueue;
    public final TaskScheduler scheduler;

    public TaskWorker(TaskScheduler scheduler, String name, BlockingQueue queue) {
        super();
        this.scheduler = scheduler;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(queue);
        this.lock = new Object();
        this.taskQueue = queue;
        setName(name);
    }

    public final void terminate() {
        TaskScheduler taskScheduler = scheduler;
        synchronized (taskScheduler.lock) {
            if (!finished) {
                taskScheduler.semaphore.release();
                taskScheduler.lock.notifyAll();
                // Clears only the field that refers to this thread, leaving the scheduler with no
                // thread for that role. A thread matching neither field is only logged.
                if (this == taskScheduler.networkThread) {
                    taskScheduler.networkThread = null;
                } else if (this == taskScheduler.workerThread) {
                    taskScheduler.workerThread = null;
                } else {
                    AppLogger appLogger = ((MeasurementService) taskScheduler.service).logger;
                    MeasurementService.ensureInitialized(appLogger);
                    appLogger.errorLogger.logError("Current scheduler thread is neither worker nor network");
                }
                finished = true;
            }
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        boolean acquired = false;
        // After each interruption the acquire is retried and the interruption logged, so tasks
        // never run before a permit is held.
        while (true) {
            if (acquired) {
                break;
            }
            try {
                scheduler.semaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                TaskScheduler taskScheduler = scheduler;
                String name = getName();
                AppLogger appLogger = ((MeasurementService) taskScheduler.service).logger;
                MeasurementService.ensureInitialized(appLogger);
                appLogger.warningLogger.logException(e, name + " was interrupted");
            }
        }
        try {
            // The priority at start is kept for tasks whose background flag is true. For example,
            // with a starting priority of 0, a background task runs at 0 and any other task at 10.
            // The priority stays as set until the next task changes it.
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                BlockingQueue blockingQueue = taskQueue;
                QueuedTask task = (QueuedTask) blockingQueue.poll();
                if (task != null) {
                    Process.setThreadPriority(true != task.background ? 10 : threadPriority);
                    task.run();
                } else {
                    Object monitor = lock;
                    synchronized (monitor) {
                        // The queue is rechecked under the lock so that a task added after the
                        // poll does not sit through a needless 30-second wait.
                        if (blockingQueue.peek() == null) {
                            scheduler.getClass();
                            try {
                                monitor.wait(30000L);
                            } catch (InterruptedException e) {
                                TaskScheduler taskScheduler = scheduler;
                                String name = getName();
                                AppLogger appLogger = ((MeasurementService) taskScheduler.service).logger;
                                MeasurementService.ensureInitialized(appLogger);
                                appLogger.warningLogger.logException(e, name + " was interrupted");
                            }
                        }
                    }
                    Object schedulerLock = scheduler.lock;
                    synchronized (schedulerLock) {
                        // The thread exits only if the queue is still empty while the scheduler
                        // lock is held; otherwise the loop goes back to polling.
                        if (taskQueue.peek() == null) {
                            terminate();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also reached if a task throws. After the normal return above, the finished flag
            // keeps this second call from releasing the permit again.
            terminate();
        }
    }
}

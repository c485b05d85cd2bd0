package analytics;

import component.ServiceComponent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Runs the measurement service's work on its own worker and network threads. Each thread is made
 * when work arrives and ends after it has been idle; the semaphore lets at most two run at once.
 */
public final class TaskScheduler extends ServiceComponent {
    public final Object lock = new Object();
    public final Semaphore semaphore = new Semaphore(2);
    public final BlockingQueue workerQueue = new LinkedBlockingQueue();
    public final BlockingQueue networkQueue = new LinkedBlockingQueue();
    public TaskWorker workerThread;
    public TaskWorker networkThread;

    public TaskScheduler(MeasurementService service) {
        super(service);
    }

    public final boolean isWorkerThread() {
        return Thread.currentThread() == workerThread;
    }

    public final void checkOnWorkerThread() {
        if (!isWorkerThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final void runOnWorker(Runnable runnable) {
        QueuedTask task = new QueuedTask(this, runnable, false, "Task exception on worker thread");
        synchronized (lock) {
            workerQueue.add(task);
            TaskWorker worker = workerThread;
            if (worker == null) {
                worker = new TaskWorker(this, "Measurement Worker", workerQueue);
                workerThread = worker;
                worker.setUncaughtExceptionHandler(new UncaughtExceptionLogger(this, "Thread death: Uncaught exception on worker thread"));
                worker.start();
            } else {
                // A worker that is idle waits on its own lock; it is woken to take the new task.
                synchronized (worker.lock) {
                    worker.lock.notifyAll();
                }
            }
        }
    }
}

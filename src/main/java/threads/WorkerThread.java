package threads;

/**
 * A thread made by a thread factory to run one worker task.
 */
public final class WorkerThread extends Thread {
    public WorkerThread(Runnable task) {
        super(task);
    }
}

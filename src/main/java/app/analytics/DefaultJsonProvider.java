package app.analytics;

import java.util.List;

/**
 * The measurement engine as the task queue sees it: tasks wait in pendingTasks (created on first
 * use) and are processed on the scheduler's worker thread.
 */
public abstract class DefaultJsonProvider {
    public List<Runnable> pendingTasks;

    public abstract void checkStarted();

    public abstract Scheduler scheduler();

    public abstract void processPendingTasks();

    public interface Scheduler {
        void checkOnWorkerThread();
    }
}

package support;

import android.os.Process;

/**
 * Runs a task at background thread priority, so that housekeeping work does not compete with the
 * UI thread.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public PriorityRunnable(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.task.run();
    }
}

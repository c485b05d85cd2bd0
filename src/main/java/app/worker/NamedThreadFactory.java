/*
 * Creates threads whose name, class or priority depends on the kind code given at construction.
 * Kinds 0 and 1 give named plain threads, 2 gives a named thread at top priority, and 3 gives a
 * WorkerThread. Any other kind wraps the runnable in a PriorityRunnable before naming the thread.
 */
package app.worker;

import support.PriorityRunnable;
import threads.WorkerThread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0:
                return new Thread(r, "google-tag-manager-background-thread");
            case 1:
                return new Thread(r, "google-tag-manager-scheduler-thread");
            case 2:
                Thread thread = new Thread(r);
                // 10 equals Thread.MAX_PRIORITY.
                thread.setPriority(10);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            case 3:
                return new WorkerThread(r);
            default:
                // Every kind outside 0 to 3 falls through to this case.
                PriorityRunnable priorityRunnable = new PriorityRunnable(r, 4);
                return new Thread(priorityRunnable, "glide-active-resources");
        }
    }
}

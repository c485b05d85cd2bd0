package app.worker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Threads shared by the tag manager service.
 */
public final class ThreadPools {
    /** One scheduler thread, named by NamedThreadFactory kind 1. */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));

    private ThreadPools() {
    }
}

package app.capture;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on a pool of threads, at most threadCount at a time.
 */
public final class ImageCaptureJob implements Executor {
    public final ExecutorService pool;

    public ImageCaptureJob(int threadCount) {
        this.pool = Executors.newFixedThreadPool(threadCount);
    }

    @Override
    public void execute(Runnable command) {
        this.pool.execute(command);
    }
}

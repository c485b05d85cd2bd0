/*
 * Executor whose kind decides where a command runs: kinds 0 and 1 run it at once on the calling
 * thread, kind 2 hands it to the ArchTaskExecutor disk I/O executor, and any other kind drops it
 * without running it.
 */
package app.analytics;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    private void runInline(Runnable command) {
    }

    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0: {
                command.run();
                break;
            }
            case 1: {
                command.run();
                break;
            }
            case 2: {
                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
            }
        }
    }
}

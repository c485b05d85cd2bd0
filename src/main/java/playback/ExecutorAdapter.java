/*
 * Executor that forwards each task to the target chosen at construction. Type 0 posts to a
 * HandlerWrapper, type 1 schedules the task as a Choreographer frame callback, and any other type
 * posts to an Android Handler.
 */
package playback;

import android.os.Handler;
import android.view.Choreographer;

import java.util.concurrent.Executor;

import graphics.RunnableFrameCallback;

import androidx.media3.common.util.HandlerWrapper;

public final class ExecutorAdapter implements Executor {
    public final int executorType;
    public final Object target;

    public ExecutorAdapter(int executorType, Object target) {
        this.executorType = executorType;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        // The target is cast on every execute, so a target that does not match executorType fails
        // with ClassCastException only when a task is submitted.
        switch (executorType) {
            case 0:
                ((HandlerWrapper) target).post(runnable);
                return;
            case 1:
                ((Choreographer) target).postFrameCallback(new RunnableFrameCallback(runnable, 1));
                return;
            default:
                ((Handler) target).post(runnable);
                return;
        }
    }
}

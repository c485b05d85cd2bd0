/*
 * Routes dispatch and dispatchYield to the static TaskScheduler.dispatchTask with this
 * dispatcher's scheduler; they differ only in the code passed, 6 versus 2.
 */
package app.dispatch6;

import app.coroutines.runtime.TextSearchUtil;

import app.coroutines.context.ExecutionContext;

public abstract class DispatcherBase extends TextSearchUtil {
    /**
     * Must be set before any dispatch; DefaultDispatcher assigns it in its static initializer.
     */
    public TaskScheduler scheduler;
    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        TaskScheduler.dispatchTask(this.scheduler, block, 6);
    }
    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        TaskScheduler.dispatchTask(this.scheduler, block, 2);
    }
}

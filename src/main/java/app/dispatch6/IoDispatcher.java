/*
 * Offers a second singleton dispatcher that owns no pool. Both dispatch paths submit to the
 * scheduler of DefaultDispatcher.instance and differ only in the last flag passed to submitTask.
 */
package app.dispatch6;

import app.coroutines.internal.ParallelismChecks;
import app.coroutines.runtime.CoroutineDispatcher;

import app.coroutines.context.ExecutionContext;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        // Touching DefaultDispatcher.instance runs its static initializer, so the shared scheduler
        // exists before the first submit.
        DefaultDispatcher.instance.scheduler.submitTask(block, true, false);
    }

    @Override
    public void dispatchYield(ExecutionContext context, Runnable block) {
        DefaultDispatcher.instance.scheduler.submitTask(block, true, true);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);
        // Limits at or above maxPoolSize return this dispatcher; lower limits go to the
        // superclass.
        if (parallelism >= SchedulerConfig.maxPoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}

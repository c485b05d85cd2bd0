/*
 * Chains each runnable passed to enqueue onto the future left by the previous enqueue, using the
 * shared service, while execute skips that chain and submits straight to the service.
 */
package ui;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import zg.m;
import zg.v_2;

public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;
    public v_2 tail = m.e(null);

    public SerialExecutor(ExecutorService executorService) {
        this.service = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.service.execute(runnable);
    }

    public final v_2 enqueue(Runnable runnable) {
        v_2 next;
        // The lock makes reading and replacing the tail one step, so two concurrent enqueues never
        // chain onto the same earlier future.
        synchronized (this.lock) {
            v_2 future = this.tail;
            TaskDispatcher dispatcher = new TaskDispatcher(1, runnable);
            ExecutorService executorService = this.service;
            next = future.d(executorService, dispatcher);
            this.tail = next;
        }
        return next;
    }
}

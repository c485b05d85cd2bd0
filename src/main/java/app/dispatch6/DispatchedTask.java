/*
 * Adapts a plain Runnable into a scheduler Task: run simply delegates, and the submit time and
 * blocking flag ride along on the base class.
 */
package app.dispatch6;

import app.dispatch.ViewInflater;

import app.coroutines.CoroutineLauncher;

public final class DispatchedTask extends Task {
    public final Runnable block;

    public DispatchedTask(Runnable block, long submitTime, boolean blocking) {
        super(submitTime, blocking);
        this.block = block;
    }

    @Override
    public void run() {
        this.block.run();
    }

    @Override
    public String toString() {
        // Builds text such as Task[Name@hash, submitTime, and then hands the blocking label and
        // the closing bracket to appendWithSuffix.
        StringBuilder append = new StringBuilder("Task[").append(this.block.getClass().getSimpleName()).append('@');
        Runnable runnable = this.block;
        return ViewInflater.appendWithSuffix(append.append(CoroutineLauncher.identityHash(runnable)).append(", ").append(this.submitTime).append(", "),
                this.blocking?"Blocking":"Non-blocking",']');
    }
}

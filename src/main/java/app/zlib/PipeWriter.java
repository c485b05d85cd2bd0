/*
 * OkHttp task for a socket connection. Kind 0, named after the connection plus " writer", writes
 * one frame per run. Kind 1, with a caller-given name, cancels the connection. Both are created
 * cancelable.
 */
package app.zlib;

import app.dispatch.ViewInflater;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class PipeWriter extends Task {
    public final int kind;
    public final SocketConnection source;

    public PipeWriter(String name, SocketConnection source) {
        super(name, true);
        this.kind = 1;
        this.source = source;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                SocketConnection connection = this.source;
                try {
                    // Returning 0 asks the task queue to run again at once; -1 ends the task.
                    if (connection.writeOneFrame()) {
                        return 0;
                    }
                } catch (IOException e) {
                    // A write failure is reported to the connection with a null second argument,
                    // and the task then stops with -1.
                    connection.fail(e, null);
                }
                return -1;
            default:
                // Cancel runs once and the task is not rescheduled.
                this.source.cancel();
                return -1;
        }
    }

    public PipeWriter(SocketConnection source) {
        super(ViewInflater.concat(new StringBuilder(), source.name, " writer"), true);
        this.kind = 0;
        this.source = source;
    }
}

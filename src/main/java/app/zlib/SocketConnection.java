package app.zlib;

import java.io.IOException;

import okhttp3.Response;

/**
 * A message connection that PipeWriter drives: its queued frames are written out one at a time,
 * a failed write fails the connection, and a cancel tears it down at once. name labels the
 * connection's tasks.
 */
public abstract class SocketConnection {
    public final String name;

    protected SocketConnection(String name) {
        this.name = name;
    }

    /**
     * Writes the next queued frame. Returns false when nothing was left to write.
     */
    public abstract boolean writeOneFrame() throws IOException;

    /**
     * Fails the connection with e; response is the peer's answer when there was one, else null.
     */
    public abstract void fail(Exception e, Response response);

    /**
     * Closes the connection at once, dropping whatever is still queued.
     */
    public abstract void cancel();
}

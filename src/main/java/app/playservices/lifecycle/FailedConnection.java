package app.playservices.lifecycle;

import android.app.PendingIntent;

/**
 * A failed connection of the client numbered clientId.
 */
public final class FailedConnection {
    public final Result result;
    public final int clientId;

    public FailedConnection(Result result, int clientId) {
        this.result = result;
        this.clientId = clientId;
    }

    /**
     * Why the connection failed: the error code, and the intent that resolves it when there is one.
     */
    public static final class Result {
        public final int errorCode;
        public final PendingIntent resolution;

        public Result(int errorCode, PendingIntent resolution) {
            this.errorCode = errorCode;
            this.resolution = resolution;
        }
    }
}

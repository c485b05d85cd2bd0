package callbacks;

import app.availability.model.InvalidResponse;

/**
 * Receives the outcome of one API request once it has been read and parsed.
 */
public abstract class ResponseCallback {

    public abstract void onResult(InvalidResponse response);

    /**
     * The error to throw for a failure described by message: an IllegalStateException carrying
     * the message, with error as its cause.
     */
    public static IllegalStateException wrapError(Throwable error, String message) {
        return new IllegalStateException(message, error);
    }
}

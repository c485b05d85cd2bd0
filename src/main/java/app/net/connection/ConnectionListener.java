package app.net.connection;

/**
 * Callers get transitions as previous/current pairs, and errors as a type string plus the
 * exception that caused them.
 */
public interface ConnectionListener {

    /**
     * Called when the client connection state has changed.
     *
     * @param state the state up update. This Object contains both the previous and the current
     *              state.
     */
    void onStateChanged(ConnectionStateUpdate state);

    /**
     * Called when the client connection state has encountered an error.
     *
     * @param type      the type of the error.
     * @param cause     the exception that has caused the error to happen.
     */
    void onError(String type, Exception cause);
}

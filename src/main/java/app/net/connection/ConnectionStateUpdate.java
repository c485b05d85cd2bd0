/*
 * Immutable record of a connection state change that pairs the previous and current
 * ConnectionState; equality needs both to match, and a same-state update is logged at FINE level
 * but still built.
 */
package app.net.connection;

import java.util.logging.Logger;

public final class ConnectionStateUpdate {
    public static final Logger LOGGER = Logger.getLogger(ConnectionStateUpdate.class.getName());

    public final ConnectionState previous;
    public final ConnectionState current;

    /**
     * Creates a connection state update instance.
     *
     * @param previous the previous state.
     * @param current  the current state.
     */
    public ConnectionStateUpdate(ConnectionState previous, ConnectionState current) {
        if (previous == current) {
            LOGGER.fine("Attempted to create an connection state update where both previous and " +
                    "current state are: " + current);
        }
        this.previous = previous;
        this.current = current;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConnectionStateUpdate)) {
            return false;
        }
        ConnectionStateUpdate csu = (ConnectionStateUpdate) obj;
        return current == csu.current && previous == csu.previous;
    }

    @Override
    public int hashCode() {
        // Summing the two enum hashes makes swapped pairs, such as CONNECTING to CONNECTED and
        // CONNECTED to CONNECTING, hash the same while equals still tells them apart; a null state
        // makes this throw NullPointerException.
        return previous.hashCode() + current.hashCode();
    }

}

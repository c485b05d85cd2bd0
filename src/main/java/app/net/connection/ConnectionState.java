/*
 * Six connection states in declaration order, from CONNECTING at ordinal 0 to ALL at ordinal 5.
 */
package app.net.connection;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    RECONNECTING,
    ALL
}

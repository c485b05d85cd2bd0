package binding;

import listeners.SyncServiceConnection;

/**
 * Tells the dispatcher of the connection that its service went away. kind tells which event of
 * the connection posted it.
 */
public final class DisconnectedTask implements Runnable {
    public final int kind;
    public final SyncServiceConnection connection;

    public DisconnectedTask(int kind, SyncServiceConnection connection) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ServiceDispatcher) this.connection.target).onDisconnected();
    }
}

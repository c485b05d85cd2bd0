package binding;

import android.os.IBinder;

import listeners.SyncServiceConnection;

/**
 * Hands a newly connected service's binder to the dispatcher of the connection.
 */
public final class ConnectedTask implements Runnable {
    public final SyncServiceConnection connection;
    public final IBinder binder;

    public ConnectedTask(SyncServiceConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ServiceDispatcher) this.connection.target).onConnected(this.binder);
    }
}

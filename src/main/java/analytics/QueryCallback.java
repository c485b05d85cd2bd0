package analytics;

import android.os.RemoteException;

import java.util.List;

/**
 * Receives the events that a query of the measurement service found.
 */
public interface QueryCallback {
    void sendEventList(List list) throws RemoteException;
}

/*
 * Declares the callback through which a measurement event is delivered, with its timestamp,
 * parameters, origin and name.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventListener extends IInterface {
    void onEvent(long timestamp, Bundle bundle, String origin, String name) throws RemoteException;
}

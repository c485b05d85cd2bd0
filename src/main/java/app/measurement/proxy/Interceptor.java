/*
 * Declares the callback that receives an event's timestamp, parameters, origin and name for
 * interception.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface Interceptor extends IInterface {
    void intercept(long timestamp, Bundle bundle, String origin, String name) throws RemoteException;
}

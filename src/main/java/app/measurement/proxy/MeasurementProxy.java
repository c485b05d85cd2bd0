/*
 * Declares the binder contract for registering an event listener or an interceptor, logging an
 * event and fetching user properties from a measurement instance on the other side.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface MeasurementProxy extends IInterface {
    void registerEventListener(EventListener eventListener) throws RemoteException;

    void registerInterceptor(Interceptor interceptor) throws RemoteException;

    void logEvent(long timestamp, Bundle bundle, String origin, String name) throws RemoteException;

    Map getUserProperties() throws RemoteException;
}

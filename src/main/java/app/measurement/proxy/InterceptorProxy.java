/*
 * Client side of the interceptor callback, sending each event as transaction code 2 with the same
 * field layout as EventListenerProxy.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import app.worker.ParcelUtils;

public final class InterceptorProxy extends x_2 implements Interceptor {
    @Override // app.measurement.proxy.Interceptor
    public final void intercept(long timestamp, Bundle bundle, String origin, String name) throws RemoteException {
        // Written as origin, name, bundle, timestamp whatever the parameter order, so a receiver
        // must decode them in that sequence.
        Parcel data = T();
        data.writeString(origin);
        data.writeString(name);
        ParcelUtils.writeParcelable(data, bundle);
        data.writeLong(timestamp);
        X(2, data);
    }

    public InterceptorProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}

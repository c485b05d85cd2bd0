/*
 * Client side of the event listener callback, sending one event per call as transaction code 1.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import app.worker.ParcelUtils;

public final class EventListenerProxy extends x_2 implements EventListener {
    @Override // app.measurement.proxy.EventListener
    public final void onEvent(long timestamp, Bundle bundle, String origin, String name) throws RemoteException {
        // Fields are written as origin, name, bundle, timestamp rather than in parameter order, so
        // a receiver must read them in that sequence.
        Parcel data = T();
        data.writeString(origin);
        data.writeString(name);
        ParcelUtils.writeParcelable(data, bundle);
        data.writeLong(timestamp);
        X(1, data);
    }

    public EventListenerProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}

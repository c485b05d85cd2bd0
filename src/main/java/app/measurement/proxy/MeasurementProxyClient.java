/*
 * Client side of the measurement proxy contract. Each method packs its arguments and sends them
 * under the code that MeasurementProxyStub.dispatchTransaction decodes for it: 22 for listeners,
 * 21 for interceptors, 2 for events and 11 for user properties.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import java.util.HashMap;
import java.util.Map;

import app.worker.ParcelUtils;

public final class MeasurementProxyClient extends x_2 implements MeasurementProxy {
    public MeasurementProxyClient(IBinder binder) {
        // The descriptor string is the same one MeasurementProxyStub passes to its super
        // constructor.
        super(binder, "com.google.android.gms.tagmanager.IMeasurementProxy", 3);
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final void registerEventListener(EventListener eventListener) throws RemoteException {
        Parcel data = T();
        // The listener travels as a strong binder reference, which the stub resolves back into an
        // EventListener.
        ParcelUtils.writeStrongInterface(data, eventListener);
        X(22, data);
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final void registerInterceptor(Interceptor interceptor) throws RemoteException {
        Parcel data = T();
        ParcelUtils.writeStrongInterface(data, interceptor);
        X(21, data);
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final void logEvent(long timestamp, Bundle bundle, String origin, String name) throws RemoteException {
        Parcel data = T();
        // Same field order the stub reads for code 2: origin, name, bundle, timestamp.
        data.writeString(origin);
        data.writeString(name);
        ParcelUtils.writeParcelable(data, bundle);
        data.writeLong(timestamp);
        X(2, data);
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final Map getUserProperties() throws RemoteException {
        // This is the only call here that reads a reply: a hash map decoded with
        // ParcelUtils.CLASS_LOADER, after which the reply is recycled.
        Parcel reply = W(11, T());
        HashMap hashMap = reply.readHashMap(ParcelUtils.CLASS_LOADER);
        reply.recycle();
        return hashMap;
    }
}

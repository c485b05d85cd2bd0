/*
 * Exposes an AppMeasurement instance over binder. dispatchTransaction decodes codes 22, 21, 11 and
 * 2 and hands the arguments to the matching method, which forwards to the measurement field.
 * Callback binders arriving for codes 22 and 21 resolve to a local object when one exists in this
 * process, and are otherwise wrapped in EventListenerProxy or InterceptorProxy. Unknown codes
 * return false.
 */
package app.measurement.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;

import app.analytics.bridge.EventForwarder;
import app.interop.DelegatingCallback;
import app.worker.ParcelUtils;
import app.worker.TagManagerBinder;

public final class MeasurementProxyStub extends TagManagerBinder implements MeasurementProxy {
    /**
     * Set once in the constructor. Every interface method delegates to it.
     */
    public final AppMeasurement measurement;

    public MeasurementProxyStub(AppMeasurement measurement) {
        super("com.google.android.gms.tagmanager.IMeasurementProxy");
        this.measurement = measurement;
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final void registerEventListener(EventListener eventListener) {
        EventForwarder forwarder = new EventForwarder(2, eventListener);
        // The measurement callback supplies origin, name, params, timestamp, and the lambda
        // reorders them into the forwarder's timestamp, params, origin, name order.
        measurement.registerOnMeasurementEventListener((origin, name, params, timestamp) -> forwarder.onEvent(timestamp, params, origin, name));
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final void registerInterceptor(Interceptor interceptor) {
        DelegatingCallback wrapper = new DelegatingCallback(13, interceptor);
        // The interceptor is not passed directly; it is wrapped in a DelegatingCallback before
        // being set on the measurement instance.
        measurement.setEventInterceptor(wrapper);
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final void logEvent(long timestamp, Bundle bundle, String origin, String name) {
        measurement.logEventInternalNoInterceptor(origin, name, bundle, timestamp);
    }

    @Override // app.worker.TagManagerBinder
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        Map map;
        if (code == 22) {
            app.measurement.proxy.EventListener listener = null;
            // A null binder leaves the listener null, and that null is still passed to
            // registerEventListener.
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
                // queryLocalInterface returns the object itself when the caller lives in this
                // process, so no proxy round trip is made. A remote binder is wrapped instead.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.tagmanager.IMeasurementEventListener");
                if (local instanceof app.measurement.proxy.EventListener) {
                    listener = (app.measurement.proxy.EventListener) local;
                } else {
                    listener = new EventListenerProxy(binder, "com.google.android.gms.tagmanager.IMeasurementEventListener", 3);
                }
            }
            // Runs after the single binder is read, once all expected input is consumed.
            ParcelUtils.enforceNoDataAvail(data);
            registerEventListener(listener);
            reply.writeNoException();
            return true;
        }
        if (code == 21) {
            Interceptor interceptor = null;
            // Same resolution as code 22, using the interceptor descriptor and InterceptorProxy.
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.tagmanager.IMeasurementInterceptor");
                if (local instanceof Interceptor) {
                    interceptor = (Interceptor) local;
                } else {
                    interceptor = new InterceptorProxy(binder, "com.google.android.gms.tagmanager.IMeasurementInterceptor", 3);
                }
            }
            ParcelUtils.enforceNoDataAvail(data);
            registerInterceptor(interceptor);
            reply.writeNoException();
            return true;
        }
        if (code == 11) {
            // Code 11 reads no input. The no-exception header is written before the map, so the
            // map follows the status in the reply.
            map = getUserProperties();
            reply.writeNoException();
            reply.writeMap(map);
            return true;
        }
        if (code != 2) {
            return false;
        }
        // The read order origin, name, bundle, timestamp mirrors the writes in
        // MeasurementProxyClient.logEvent, and swapping any two reads would misdecode the parcel.
        String origin = data.readString();
        String name = data.readString();
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
        long timestamp = data.readLong();
        ParcelUtils.enforceNoDataAvail(data);
        logEvent(timestamp, bundle, origin, name);
        reply.writeNoException();
        return true;
    }

    @Override // app.measurement.proxy.MeasurementProxy
    public final Map getUserProperties() {
        return measurement.getUserProperties(true);
    }
}

package app.interop;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.AppMeasurement;

import app.measurement.proxy.Interceptor;

/**
 * Measurement callback that hands each call on to its target; kind 13 is the event interceptor of
 * the tag manager's measurement proxy, whose target is an {@link Interceptor}.
 */
public final class DelegatingCallback implements AppMeasurement.EventInterceptor {
    public final int kind;
    public final Object target;

    public DelegatingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void interceptEvent(String origin, String name, Bundle params, long timestampMillis) {
        switch (this.kind) {
            case 13:
            default:
                try {
                    ((Interceptor) this.target).intercept(timestampMillis, params, origin, name);
                } catch (RemoteException remoteException) {
                    // interceptEvent declares no checked exceptions, so a remote failure is
                    // rethrown unchecked, as the event forwarder does.
                    throw new IllegalStateException(remoteException);
                }
        }
    }
}

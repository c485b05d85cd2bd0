package app.location.internal;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

/**
 * A {@link FusedLocationCallback} living in another process, reached through its binder.
 */
public final class FusedLocationCallbackStub extends x_2 implements FusedLocationCallback {
    public FusedLocationCallbackStub(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 1);
    }
}

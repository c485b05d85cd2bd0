package app.common;

import android.os.IBinder;
import android.os.Parcel;

/**
 * A {@link RemoteListener} in another process: calls go to its binder {@link #remote} in parcels
 * that start with the listener's interface descriptor.
 */
public class RemoteListenerProxy implements RemoteListener {
    public final IBinder remote;
    public final String descriptor;

    public RemoteListenerProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** A new call parcel that already holds the interface descriptor. */
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }
}

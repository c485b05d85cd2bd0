/*
 * Client-side binder proxy for TagManagerService under a fixed interface descriptor. Each method
 * writes its arguments into a parcel in a fixed order and passes it with its own code: 3 for
 * initialize, 2 for requestContainer, 101 for dispatchEvent and 102 for stop.
 */
package app.worker;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.x_2;

public final class TagManagerServiceProxy extends x_2 implements TagManagerService {
    public TagManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.tagmanager.internal.ITagManagerService", 3);
    }

    @Override // app.worker.TagManagerService
    public final void dispatchEvent(String str, Bundle bundle, String name, long value, boolean flag) throws RemoteException {
        Parcel data = T();
        data.writeString(str);
        // The Bundle is written through ParcelUtils between the two strings, and the receiver must
        // read the fields in the same order.
        ParcelUtils.writeBundle(data, bundle);
        data.writeString(name);
        data.writeLong(value);
        data.writeInt(flag ? 1 : 0);
        X(101, data);
    }

    @Override // app.worker.TagManagerService
    public final void initialize() throws RemoteException {
        X(3, T());
    }

    @Override // app.worker.TagManagerService
    public final void requestContainer(String first, String second, String ignored, ContainerCallback containerCallback) throws RemoteException {
        Parcel data = T();
        data.writeString(first);
        data.writeString(second);
        // The ignored parameter is never sent; a null string takes its place in the third field.
        data.writeString(null);
        ParcelUtils.writeCallback(data, containerCallback);
        X(2, data);
    }

    @Override // app.worker.TagManagerService
    public final void stop() throws RemoteException {
        X(102, T());
    }
}

/*
 * Client side of the service loader contract. getService sends the wrapper and both endpoints as
 * code 1 and turns the binder in the reply into a TagManagerService, preferring a local object
 * over a proxy.
 */
package app.measurement.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import app.worker.ParcelUtils;
import app.worker.TagManagerService;
import app.worker.TagManagerServiceStub;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class TagManagerServiceProxy extends x_2 implements ServiceLoader {
    @Override // app.measurement.proxy.ServiceLoader
    public final TagManagerService getService(ObjectWrapper context, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) throws RemoteException {
        Parcel data = T();
        ParcelUtils.writeStrongInterface(data, context);
        ParcelUtils.writeStrongInterface(data, measurementProxy);
        ParcelUtils.writeStrongInterface(data, customEvaluator);
        // Unlike the one-way proxies, this call reads a reply, and that reply carries the service
        // binder.
        Parcel reply = W(1, data);
        IBinder binder = reply.readStrongBinder();
        // Loads the stub class; the value itself is unused.
        int i = TagManagerServiceStub.DEFAULT_FLAGS;
        // Stays null when the reply holds no binder, so callers can receive null.
        TagManagerService tagManagerService = null;
        if (binder != null) {
            // A binder from this process yields its local TagManagerService. Otherwise the fully
            // qualified app.worker.TagManagerServiceProxy is needed, because this class shares
            // that simple name.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.tagmanager.internal.ITagManagerService");
            if (local instanceof TagManagerService) {
                tagManagerService = (TagManagerService) local;
            } else {
                tagManagerService = new app.worker.TagManagerServiceProxy(binder);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return tagManagerService;
    }

    public TagManagerServiceProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}

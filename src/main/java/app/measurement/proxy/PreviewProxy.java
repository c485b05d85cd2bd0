/*
 * Client side of the preview service contract, sending initialize as code 1, preview as code 2 and
 * previewIntent as code 3. Each call writes its arguments in parameter order and reads no reply.
 * initialize passes the wrapper with the measurement and evaluator endpoints, and previewIntent
 * adds the intent and a second wrapper ahead of them.
 */
package app.measurement.proxy;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import app.worker.ParcelUtils;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class PreviewProxy extends x_2 implements PreviewService {

    @Override // app.measurement.proxy.PreviewService
    public final void initialize(ObjectWrapper wrapper, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) throws RemoteException {
        Parcel data = T();
        // The interfaces go as strong binder references in the order wrapper, measurement proxy,
        // evaluator, and a receiver must read them in that order.
        ParcelUtils.writeStrongInterface(data, wrapper);
        ParcelUtils.writeStrongInterface(data, measurementProxy);
        ParcelUtils.writeStrongInterface(data, customEvaluator);
        X(1, data);
    }

    @Override // app.measurement.proxy.PreviewService
    public final void previewIntent(Intent intent, ObjectWrapper wrapper, ObjectWrapper otherWrapper, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) throws RemoteException {
        Parcel data = T();
        // The intent is written first as a parcelable, followed by the two wrappers and both
        // endpoints.
        ParcelUtils.writeParcelable(data, intent);
        ParcelUtils.writeStrongInterface(data, wrapper);
        ParcelUtils.writeStrongInterface(data, otherWrapper);
        ParcelUtils.writeStrongInterface(data, measurementProxy);
        ParcelUtils.writeStrongInterface(data, customEvaluator);
        X(3, data);
    }

    @Override // app.measurement.proxy.PreviewService
    public final void preview(Intent intent, ObjectWrapper wrapper) {
        // Code 2, the older preview call, carries only the intent and the context wrapper. The
        // interface declares no RemoteException, so a failed call comes out unchecked.
        Parcel data = T();
        ParcelUtils.writeParcelable(data, intent);
        ParcelUtils.writeStrongInterface(data, wrapper);
        try {
            X(2, data);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public PreviewProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}

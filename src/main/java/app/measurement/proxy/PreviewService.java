/*
 * Declares the preview contract. initialize hands over a wrapper with measurement and evaluator
 * endpoints, preview passes an intent and a wrapper, and previewIntent passes an intent, two
 * wrappers and both endpoints.
 */
package app.measurement.proxy;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface PreviewService extends IInterface {
    void initialize(ObjectWrapper wrapper, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) throws RemoteException;

    /**
     * Only this method omits throws RemoteException, so implementations must report transport
     * failures unchecked.
     */
    void preview(Intent intent, ObjectWrapper wrapper);

    void previewIntent(Intent intent, ObjectWrapper wrapper, ObjectWrapper otherWrapper, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) throws RemoteException;
}

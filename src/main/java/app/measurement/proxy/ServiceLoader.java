/*
 * Declares the call that obtains a TagManagerService from a context wrapper, a measurement proxy
 * and a custom evaluator.
 */
package app.measurement.proxy;

import android.os.IInterface;
import android.os.RemoteException;

import app.worker.TagManagerService;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface ServiceLoader extends IInterface {
    TagManagerService getService(ObjectWrapper wrapper, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) throws RemoteException;
}

/*
 * Declares the binder contract for evaluating and for preparing a named custom step from a
 * parameter map.
 */
package app.measurement.proxy;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;

public interface CustomEvaluator extends IInterface {
    String evaluate(String name, HashMap params) throws RemoteException;

    void prepare(String name, HashMap params) throws RemoteException;
}

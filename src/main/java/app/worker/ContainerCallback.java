/*
 * Binder interface through which an event is reported as a string plus a boolean.
 */
package app.worker;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Container回调接口
 */
public interface ContainerCallback extends IInterface {
    void reportEvent(String strEvent, boolean boolEvent) throws RemoteException;
}

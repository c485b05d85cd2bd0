/*
 * Binder interface to a tag manager service with four remote calls: initialize, requestContainer,
 * dispatchEvent and stop.
 */
package app.worker;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Google Tag Manager服务
 */
public interface TagManagerService extends IInterface {
    void dispatchEvent(String str, Bundle bundle, String name, long value, boolean flag) throws RemoteException;

    void initialize() throws RemoteException;

    /**
     * Takes a ContainerCallback, which is a binder interface the other side can call.
     */
    void requestContainer(String first, String second, String ignored, ContainerCallback containerCallback) throws RemoteException;

    void stop() throws RemoteException;
}

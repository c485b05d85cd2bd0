package app.location.internal;

import android.os.Parcel;
import android.os.RemoteException;

import app.common.RemoteListener;
import app.common.RemoteListenerProxy;

/**
 * Runs one outgoing binder call to a remote listener on whatever thread executes it. Every type
 * value takes the same path. The target is cast to RemoteListenerProxy, its parcel is obtained and
 * sent as transaction code 2 with no reply parcel, and the parcel is then recycled. A
 * RemoteException is swallowed and the task just returns. A target that is not a
 * RemoteListenerProxy makes the cast throw ClassCastException.
 */
public final class RemoteCallTask implements Runnable {
    public final int type;
    public final RemoteListener target;

    public RemoteCallTask(RemoteListener listener, final int n) {
        this.type = n;
        this.target = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                RemoteListener listener = target;
                try {
                    RemoteListenerProxy proxy = (RemoteListenerProxy) listener;
                    Parcel parcel = proxy.obtainParcel();
                    try {
                        // one-way call, no reply expected
                        proxy.remote.transact(2, parcel, null, 1);
                    } finally {
                        // Recycling in finally returns the parcel even when transact throws,
                        // before the RemoteException is caught.
                        parcel.recycle();
                    }
                } catch (RemoteException ex) {
                    return;
                }
                return;
            }
            // Any type other than 0 runs the same call as case 0.
            default: {
                RemoteListener listener = target;
                try {
                    RemoteListenerProxy proxy = (RemoteListenerProxy) listener;
                    Parcel parcel = proxy.obtainParcel();
                    try {
                        proxy.remote.transact(2, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException ex2) {
                    return;
                }
                return;
            }
        }
    }
}

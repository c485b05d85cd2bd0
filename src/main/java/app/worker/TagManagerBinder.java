/*
 * Base class for a Binder service that is reached by its interface descriptor. Subclasses decode
 * their own calls in dispatchTransaction, while this class handles framework codes and the
 * descriptor check.
 */
package app.worker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TagManagerBinder extends Binder implements IInterface {
    public TagManagerBinder(String descriptor) {
        super();
        // Registers this object under the descriptor, so that queryLocalInterface returns it
        // directly to callers in the same process.
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last call transaction are system transactions handled by Binder.
        if (code > 0x00ffffff) {
            // Codes that Binder itself does not handle still fall through to dispatchTransaction.
            boolean result = super.onTransact(code, data, reply, flags);
            if (result) {
                return true;
            }
        } else {
            // Throws SecurityException unless the caller wrote this interface's descriptor token
            // at the start of the parcel.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply);
    }
}

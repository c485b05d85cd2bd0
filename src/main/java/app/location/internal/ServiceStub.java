/*
 * Base for local binder services: it registers itself under a descriptor and checks that
 * descriptor on each user-range call. It then hands every call the framework did not consume to
 * handleTransaction.
 */
package app.location.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements IInterface {

    public ServiceStub(final String s) {
        // After this, queryLocalInterface with the same descriptor returns this object, so callers
        // in the same process skip marshalling.
        this.attachInterface(this, s);
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // codes above the user range go to the framework first
        if (n > 16777215) {
            if (super.onTransact(n, parcel, parcel2, n2)) {
                return true;
            }
        }
        else {
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor, so a mismatched call never reaches handleTransaction.
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        // Framework codes that super.onTransact did not handle also end up here, so subclasses
        // must return false for codes they do not know.
        return this.handleTransaction(n, parcel, parcel2, n2);
    }

    public abstract boolean handleTransaction(final int p0, final Parcel p1, final Parcel p2, final int p3);
}

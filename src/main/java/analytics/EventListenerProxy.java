/*
 * Implements QueryCallback over an IBinder. sendEventList writes the list with writeTypedList into
 * the parcel returned by T(), then passes that parcel to X with code 1.
 */
package analytics;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class EventListenerProxy extends com.google.android.gms.internal.measurement.x_2 implements QueryCallback {
    public EventListenerProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }

    @Override // analytics.QueryCallback
    public final void sendEventList(List list) throws RemoteException {
        Parcel parcel = T();
        // The list's elements must be Parcelable for writeTypedList, and the receiving side must
        // read them back with the matching creator.
        parcel.writeTypedList(list);
        X(1, parcel);
    }
}

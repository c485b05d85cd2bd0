/*
 * Minimal IInterface that only wraps a binder and returns it from asBinder; it declares no service
 * calls.
 */
package dynamiclinks;

import android.os.IBinder;
import android.os.IInterface;

public final class DynamicLinksServiceProxy implements IInterface {
    public final IBinder binder;

    public DynamicLinksServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

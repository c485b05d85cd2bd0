/*
 * Client-side binder proxy that sends ContainerCallback events to another process.
 */
package app.worker;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.x_2;

public final class ServiceProxy extends x_2 implements ContainerCallback {
    public ServiceProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }

    @Override // app.worker.ContainerCallback
    public final void reportEvent(String str, boolean flag) throws RemoteException {
        Parcel data = T();
        // 读取该字段以加载 ParcelUtils 类
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag goes first as 1 or 0, then the string, so the receiving side must read them in
        // this order.
        data.writeInt(flag ? 1 : 0);
        data.writeString(str);
        try {
            // 单向调用
            Y.transact(1, data, null, 1);
        } finally {
            // Recycling in finally releases the parcel even when the call throws RemoteException.
            data.recycle();
        }
    }
}

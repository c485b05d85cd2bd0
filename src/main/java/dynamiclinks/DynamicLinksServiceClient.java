/*
 * Service client for the dynamic-links service. It supplies the interface descriptor and the start
 * action string, reports a fixed minimum APK version, and turns a received binder into a proxy.
 * The constructor hands every argument straight to the base client.
 */
package dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionFailedListener;
import api.ConnectionListener;

import client.BaseServiceClient;

import service.ServiceSettings;

public final class DynamicLinksServiceClient extends BaseServiceClient {
    @Override
    public final int getMinApkVersion() {
        // Fixed value reported as the minimum APK version for this client.
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }

        // If the binder already holds a local object registered under this descriptor and it is a
        // proxy, that object is reused; otherwise a new proxy wraps the binder. The string must
        // stay identical to the one returned by getServiceDescriptor.
        IInterface proxy = iBinder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        if (proxy instanceof DynamicLinksServiceProxy) {
            return proxy;
        }

        return new DynamicLinksServiceProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    public DynamicLinksServiceClient(Context context, Looper looper,
                              int clientSettings, ServiceSettings callbacks,
                              ConnectionListener listener, ConnectionFailedListener connectionFailedListener, int option) {
        super(context, looper, clientSettings, callbacks, listener, connectionFailedListener, option);
    }
}

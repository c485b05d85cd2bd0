/*
 * Factory that builds the dynamic-links component from a container. It fetches the app instance
 * and an analytics bridge and calls ensureActive before reading the app's context. It then
 * constructs a DynamicLinksApi with that context and the static descriptor, and returns a fresh
 * registrar instance.
 */
package dynamiclinks;

import android.content.Context;
import android.util.Log;

import api.ApiSettings;

import components.InstanceFactory;

import core.AppInstance;

import service.ServiceSettings;

import tracking.AnalyticsBridge;

public final class FirebaseDynamicLinksRegistrar implements InstanceFactory {
    public static final FirebaseDynamicLinksRegistrar INSTANCE = new FirebaseDynamicLinksRegistrar();

    @Override
    public Object create(ServiceSettings container) {
        AppInstance app = (AppInstance) container.get(AppInstance.class);
        AnalyticsBridge analytics = (AnalyticsBridge) container.get(AnalyticsBridge.class);
        // Called before the context is read, so the app is checked first.
        app.ensureActive();
        Context context = app.context;

        new DynamicLinksApi(context, null, DynamicLinksApi.api, null,
                ApiSettings.INSTANCE);

        FirebaseDynamicLinksRegistrar instance = new FirebaseDynamicLinksRegistrar();
        // A missing analytics bridge only logs a warning under the FDL tag, and creation still
        // returns an instance.
        if (analytics == null) {
            Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
        }

       return instance;
    }
}

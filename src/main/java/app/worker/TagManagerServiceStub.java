/*
 * Serves tag manager calls that arrive over Binder. Transaction codes are decoded into event
 * dispatch, container loading, cache clearing and unloading of containers. dispatchTransaction
 * reads each call's arguments in the exact order the caller wrote them, then forwards them to the
 * matching method. Dispatch, loading and unloading are each queued as a task on this stub's
 * executor, so the caller gets a reply before the work runs. The ServiceSettings built in the
 * constructor hold the proxy, the evaluator, a config store and a pair of executors, for use by
 * the tasks that receive this stub.
 */
package app.worker;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.measurement.proxy.CustomEvaluator;
import app.measurement.proxy.MeasurementProxy;
import support.ConfigStore;
import com.bumptech.glide.n_2;
import tasks.Task;
import settings.ServiceSettings;
import app.checks.Assert;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TagManagerServiceStub extends TagManagerBinder implements TagManagerService {
    public static final int DEFAULT_FLAGS = 0;
    public final Context context;
    public final ServiceSettings serviceSettings;
    public final ExecutorService executor;
    public final MeasurementProxy measurementProxy;
    /**
     * Shared cache that code 3 empties synchronously on the Binder thread.
     */
    public final HashMap cache = new HashMap(1);

    public TagManagerServiceStub(Context context, MeasurementProxy measurementProxy, CustomEvaluator customEvaluator) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerService");

        ConfigStore configStore = new ConfigStore(context);
        // This executor goes only into the settings. The one stored in this.executor comes from a
        // second createExecutor call.
        ExecutorService executor = Ops.createExecutor(context);
        ScheduledExecutorService scheduledExecutor = ThreadPools.scheduler;
        ServiceSettings serviceSettings = new ServiceSettings();
        // The application context is stored so the settings do not hold a shorter-lived context.
        serviceSettings.context = context.getApplicationContext();
        Assert.checkNotNull(measurementProxy);
        serviceSettings.measurementProxy = measurementProxy;
        Assert.checkNotNull(customEvaluator);
        serviceSettings.customEvaluator = customEvaluator;
        serviceSettings.configStore = configStore;
        Assert.checkNotNull(executor);
        serviceSettings.executor = executor;
        Assert.checkNotNull(scheduledExecutor);
        serviceSettings.scheduledExecutor = scheduledExecutor;
        ExecutorService threadPool = Ops.createExecutor(context);

        this.measurementProxy = measurementProxy;
        this.serviceSettings = serviceSettings;
        this.executor = threadPool;
        this.context = context;
    }

    @Override
    public final void dispatchEvent(String name, Bundle bundle, String origin, long timestamp, boolean fromTag) {
        // The timestamp is in epoch milliseconds and becomes a Date.
        TrackEvent trackEvent = new TrackEvent(name, bundle, origin, new Date(timestamp), fromTag, measurementProxy);
        Task task = new Task(4, this, trackEvent, false);
        executor.execute(task);
    }

    @Override
    public final void clearCache() {
        this.cache.clear();
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        boolean result;
        switch (code) {
            case 101:
                // Fields are read in the order string, bundle, string, long, int. This must match
                // the writer exactly, or later fields are misread.
                String str = data.readString();
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                String str2 = data.readString();
                long timestamp = data.readLong();
                // Any nonzero int counts as true.
                boolean fromTag = data.readInt() != 0;
                ParcelUtils.enforceNoDataAvail(data);
                dispatchEvent(str, bundle, str2, timestamp, fromTag);
                result = true;
                break;
            case 1:
                String containerId = data.readString();
                String containerVersion = data.readString();
                String source = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                // Code 1 loads a container without any callback.
                loadContainer(containerId, containerVersion, source, null);
                result = true;
                break;
            case 2:
                String containerId2 = data.readString();
                String containerVersion2 = data.readString();
                String source2 = data.readString();
                IBinder binder = data.readStrongBinder();
                ContainerCallback callback = null;
                // A null binder leaves the callback null, which behaves the same as code 1.
                if (binder != null) {
                    // In the same process, the real callback object is returned. Across processes,
                    // the binder is wrapped in a ServiceProxy.
                    IInterface iface = binder.queryLocalInterface("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
                    boolean isLocal = iface instanceof ContainerCallback;
                    if (isLocal) {
                        callback = (ContainerCallback) iface;
                    } else {
                        callback = new ServiceProxy(binder, "com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback", 3);
                    }
                }
                ParcelUtils.enforceNoDataAvail(data);
                loadContainer(containerId2, containerVersion2, source2, callback);
                result = true;
                break;
            case 3:
                clearCache();
                result = true;
                break;
            case 102:
                clearLoadedContainers();
                result = true;
                break;
            default:
                // Unknown codes write nothing to the reply and return false.
                result = false;
                break;
        }
        if (result) {
            // Writes the success header the caller reads before any reply data. No other reply
            // data is written.
            reply.writeNoException();
        }
        return result;
    }

    @Override
    public final void loadContainer(String containerId, String containerVersion, String source, ContainerCallback callback) {
        LoadContainerTask loadContainerTask = new LoadContainerTask(this, containerId, containerVersion,
                source, callback, DEFAULT_FLAGS);
        // The method returns before the load runs, and any result reaches the caller only through
        // the callback.
        executor.execute(loadContainerTask);
    }

    @Override
    public final void clearLoadedContainers() {
        n_2 dispatchRunnable = new n_2(11, this);
        executor.execute(dispatchRunnable);
    }
}

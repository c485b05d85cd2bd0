package analytics;

import android.content.Context;

/**
 * The measurement service of one app: its settings, log, session, scheduler and helper.
 */
public final class MeasurementService extends EventContext {
    public final ClientInfo clientInfo;
    public final AppPreferences preferences;
    public final ConfigStore store;
    public final AppLogger logger;
    public final SessionState session;
    public final TaskScheduler scheduler;
    public final AppMeasurementHelper helper;

    public MeasurementService(Context context, String appId) {
        this.clientInfo = new ClientInfo(appId);
        this.preferences = new AppPreferences(context);
        this.store = new ConfigStore(preferences);
        this.logger = new AppLogger(this);
        this.logger.initialize();
        this.session = new SessionState(this, preferences);
        this.session.initialize();
        this.scheduler = new TaskScheduler(this);
        this.helper = new AppMeasurementHelper(this);
        this.helper.initialize();
    }

    public final ClientInfo getClientInfo() {
        return clientInfo;
    }

    public final AppMeasurementHelper getHelper() {
        ensureInitialized(helper);
        return helper;
    }

    /** Throws unless the component exists and has been initialized. */
    public static void ensureInitialized(InitializableComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void ensureReady(InitializableComponent component) {
        ensureInitialized(component);
    }
}

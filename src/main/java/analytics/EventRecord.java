/*
 * Holds an event's name and origin together with its parameter map and a config object. Only the
 * name and the config have getters; the other fields are read directly.
 */
package analytics;

import java.util.Map;

public final class EventRecord {
    public final Map mParameters;
    public final com.google.android.gms.internal.measurement.s3_2 mConfig;
    public final String name;
    public final EventOrigin mOrigin;

    public EventRecord(String name, Map parameters, EventOrigin origin, com.google.android.gms.internal.measurement.s3_2 config) {
        this.name = name;
        // The map reference is kept exactly as passed, without copying.
        mParameters = parameters;
        mOrigin = origin;
        mConfig = config;
    }

    public final String getName() {
        return name;
    }

    public final com.google.android.gms.internal.measurement.s3_2 getConfig() {
        return mConfig;
    }
}

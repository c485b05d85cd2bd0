package app.worker;

import android.os.Bundle;

import java.util.Date;

import app.measurement.proxy.MeasurementProxy;

/**
 * An analytics event handed to the tag manager: its name and parameters, where it came from and
 * when it happened. A passthrough event is still logged to Firebase when its container could not
 * be loaded.
 */
public final class TrackEvent {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final Date timestamp;
    public final boolean passthrough;
    public final MeasurementProxy measurementProxy;

    public TrackEvent(String name, Bundle params, String origin, Date timestamp, boolean passthrough, MeasurementProxy measurementProxy) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
        this.passthrough = passthrough;
        this.measurementProxy = measurementProxy;
    }
}

package analytics;

import android.os.SystemClock;

/**
 * The SDK's connection to the measurement service: the service while it is connected (null
 * otherwise) and the time the last call to it finished.
 */
public final class MeasurementHost {
    public final Object sdk;
    public IAppMeasurementService service;
    public long lastCallCompletedAt;

    public MeasurementHost(MeasurementSdk sdk) {
        this.sdk = sdk;
    }

    /** Records that a call to the service has finished. */
    public final void notifyComplete() {
        lastCallCompletedAt = SystemClock.elapsedRealtime();
    }
}

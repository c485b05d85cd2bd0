package analytics;

import android.util.Log;

/**
 * The SDK side's log; only its error channel is used.
 */
public final class MeasurementLogger {
    public final LogChannel error = new LogChannel(Log.ERROR);
}

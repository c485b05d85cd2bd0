package analytics;

import android.os.Bundle;

/**
 * An event as it is sent to the measurement service: its name, parameters, origin and time.
 */
public final class LineItemGroup {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public LineItemGroup(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}

package uf;

import com.google.android.gms.common.Feature;

/**
 * A named, versioned channel that telemetry is reported on; a Play services {@link Feature}.
 */
public class TelemetryChannel extends Feature {
    public TelemetryChannel(String name, long version) {
        super(name, version);
    }
}

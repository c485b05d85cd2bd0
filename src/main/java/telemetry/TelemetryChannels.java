/*
 * Holds the client telemetry channel, built with the value 1, and an array containing only that
 * channel.
 */
package telemetry;

import uf.TelemetryChannel;

public abstract class TelemetryChannels {
    public static final TelemetryChannel clientTelemetry = new TelemetryChannel("CLIENT_TELEMETRY", 1L);
    public static final TelemetryChannel[] channels = {clientTelemetry};
}

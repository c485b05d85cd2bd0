/*
 * Holds one container's id, source, version and macro map, with the timestamp and expiry fixed at
 * construction.
 */
package app.worker;

import java.util.HashMap;

public final class ContainerRecord {
    public final long timestamp;
    public final long expiry;
    public String containerId;
    public String source;
    public String containerVersion;
    public HashMap macros;

    public ContainerRecord(long timestamp, long expiry) {
        this.timestamp = timestamp;
        this.expiry = expiry;
    }
}

/*
 * Stores every argument of one event dispatch when constructed and, when run, passes them
 * unchanged to EventProcessor.dispatchEvent on whatever thread executes it. This lets an event be
 * queued now and processed later. The fields are final and set only in the constructor, so each
 * run makes the identical call.
 */
package analytics;

import android.os.Bundle;

public final class DeferredEventTask implements Runnable {
    public final String eventName;
    public final String origin;
    public final Bundle params;
    public final boolean persistent;
    public final EventProcessor service;
    public final long timestamp;
    public final boolean authorized;
    public final boolean realtime;

    /**
     * The service comes first here. The remaining arguments reach dispatchEvent in the same order
     * they are given.
     */
    public DeferredEventTask(EventProcessor service, String eventName, String eventOrigin, long creationTimestamp, Bundle parameters, boolean isPersistent, boolean isAuthorized, boolean isRealtime) {
        this.eventName = eventName;
        this.origin = eventOrigin;
        this.timestamp = creationTimestamp;
        this.params = parameters;
        this.persistent = isPersistent;
        this.authorized = isAuthorized;
        this.realtime = isRealtime;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventProcessor eventProcessor = this.service;
        String name = this.eventName;
        String eventOrigin = this.origin;
        long time = this.timestamp;
        Bundle bundle = this.params;
        boolean isPersistent = this.persistent;
        boolean isAuthorized = this.authorized;
        boolean isRealtime = this.realtime;
        eventProcessor.dispatchEvent(name, eventOrigin, time, bundle, isPersistent, isAuthorized, isRealtime);
    }
}

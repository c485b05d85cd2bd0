package analytics;

import android.os.Bundle;

import component.ServiceComponent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each logged event to the listeners registered with the measurement service.
 */
public final class EventProcessor extends ServiceComponent {
    public final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public EventProcessor(MeasurementService service) {
        super(service);
    }

    /**
     * Delivers one event to every listener, in the order they were added.
     */
    public final void dispatchEvent(String name, String origin, long timestamp, Bundle params, boolean persistent, boolean authorized, boolean realtime) {
        for (EventListener listener : listeners) {
            listener.onEvent(timestamp, params, origin, name);
        }
    }
}

/*
 * Ties a listener holder to the location listener it wraps, and always passes kind 1 to
 * LocationOperation.
 */
package app.location.internal;

import com.google.android.gms.location.LocationListener;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class LocationListenerOperation extends LocationOperation {
    public final LocationListener listener;

    public LocationListenerOperation(final ListenerHolder holder, final LocationListener listener) {
        super(holder, 1);
        this.listener = listener;
    }
}

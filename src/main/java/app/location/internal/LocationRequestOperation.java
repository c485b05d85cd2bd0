/*
 * A LocationOperation whose constructors differ only in the kind they pass up. The first two
 * accept a payload, and the second also a LocationRequest, but store neither and always pass kind
 * 1. The third takes the kind from the caller.
 */
package app.location.internal;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class LocationRequestOperation extends LocationOperation {
    public LocationRequestOperation(final ListenerHolder holder, final Object payload) {
        super(holder, 1);
    }

    public LocationRequestOperation(final ListenerHolder holder, final Object payload, final LocationRequest locationRequest) {
        super(holder, 1);
    }

    public LocationRequestOperation(final ListenerHolder holder, final int n) {
        super(holder, n);
    }
}

package app.location.internal;

import java.util.Collections;

/**
 * The geofence list with no entries; {@link #EMPTY} is shared by every request without geofences.
 */
public final class EmptyGeofenceList extends GeofenceList {
    public static final EmptyGeofenceList EMPTY = new EmptyGeofenceList();

    private EmptyGeofenceList() {
        super(Collections.emptyList());
    }
}

package app.location.internal;

import android.os.Parcelable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of geofences that cannot change after it is made; {@link #copyOf(List)} takes a copy, so
 * later changes to the source list are not seen.
 */
public class GeofenceList extends AbstractList<Parcelable> {
    private final ArrayList<Parcelable> items;

    GeofenceList(List<? extends Parcelable> items) {
        this.items = new ArrayList<>(items);
    }

    public static GeofenceList copyOf(List items) {
        if (items.isEmpty()) {
            return EmptyGeofenceList.EMPTY;
        }
        return new GeofenceList((List<? extends Parcelable>) items);
    }

    @Override
    public Parcelable get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}

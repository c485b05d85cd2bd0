/*
 * Holds a geofence list, a pending intent and a tag, and writes them out as safe-parcel fields 1
 * to 3. The constructor normalises the list, so the geofences field is never null.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import java.util.List;

import app.parcelwriter.ListUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class GeofencingRequestParcel extends AbstractSafeParcelable {
    public final GeofenceList geofences;
    public final PendingIntent pendingIntent;
    public final String tag;

    public GeofencingRequestParcel(List geofences, PendingIntent pendingIntent, String str) {
        // A null list becomes the shared EmptyGeofenceList.EMPTY; any other list goes through
        // GeofenceList.copyOf.
        this.geofences = geofences == null ? EmptyGeofenceList.EMPTY : GeofenceList.copyOf(geofences);
        this.pendingIntent = pendingIntent;
        this.tag = str;
    }

    public static final Parcelable.Creator<GeofencingRequestParcel> CREATOR = new MultiTypeParcelCreator(22);

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = ListUtils.beginObjectHeader(20293, out);
        // The list is written as a typed list, so each element is written into field 1 as its own
        // parcelable.
        ListUtils.writeTypedList(out, 1, this.geofences);
        ListUtils.writeParcelable(out, 2, this.pendingIntent, flags);
        ListUtils.writeString(out, 3, this.tag);
        ListUtils.finishObjectHeader(headerStart, out);
    }
}

/*
 * Carries a registration's version, two raw binders, a pending intent and a tag as a safe-parcel
 * object. The fields are stored exactly as passed, and writeToParcel writes them under fixed field
 * numbers 1, 2, 3, 4 and 6.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import app.parcelwriter.ListUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LocationRegistration extends AbstractSafeParcelable {
    public final int version;
    /**
     * Unlike FusedLocationRequest, the binders stay raw here and are never turned into typed
     * interfaces, so either may be null.
     */
    public final IBinder requestBinder;
    public final IBinder callbackBinder;
    public final PendingIntent pendingIntent;
    public final String tag;

    public LocationRegistration(final int version, final IBinder requestBinder, final IBinder callbackBinder, final PendingIntent pendingIntent, final String tag) {
        this.version = version;
        this.requestBinder = requestBinder;
        this.callbackBinder = callbackBinder;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    public static final Parcelable.Creator<LocationRegistration> CREATOR = new MultiTypeParcelCreator(18);

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = ListUtils.beginObjectHeader(20293, parcel);
        // Field 1 is a four-byte header followed by the raw version int; the two must stay
        // adjacent.
        ListUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ListUtils.writeIBinder(parcel, 2, requestBinder);
        ListUtils.writeIBinder(parcel, 3, callbackBinder);
        ListUtils.writeParcelable(parcel, 4, pendingIntent, n);
        // The tag goes under field 6, so no field 5 is ever written.
        ListUtils.writeString(parcel, 6, tag);
        ListUtils.finishObjectHeader(n2, parcel);
    }
}

/*
 * Builds the LocationRequest that goes across the binder by copying the given request into a
 * builder and applying optional overrides. A non-null identity list becomes the request's work
 * source, and each true flag sets one builder option. A max age other than Long.MAX_VALUE replaces
 * the age limit. Equality, hashing and text all come from the built request, so two parcels that
 * wrap equal requests are equal. Only that request is written out, as field 1.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import java.util.Objects;
import com.google.android.gms.common.internal.ClientIdentity;
import app.parcelwriter.ListUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.util.WorkSourceUtil;

public final class LocationRequestParcel extends AbstractSafeParcelable {
    public final LocationRequest locationRequest;

    public LocationRequestParcel(final LocationRequest locationRequest, final ArrayList<ClientIdentity> list, final boolean b, final boolean b2, final boolean b3, final boolean b4, final long n) {
        final LocationRequest.Builder builder = new LocationRequest.Builder(locationRequest);
        // A null list leaves the copied work source as it was, while an empty list sets it to
        // null.
        if (list != null) {
            WorkSource workSource;
            if (list.isEmpty()) {
                workSource = null;
            }
            else {
                workSource = new WorkSource();
                // Each identity adds its uid and package name, so a list of two identities gives a
                // WorkSource holding both.
                for (final ClientIdentity identity : list) {
                    WorkSourceUtil.add(workSource, identity.uid, identity.packageName);
                }
            }
            builder.zzc(workSource);
        }
        if (b) {
            builder.setGranularity(1);
        }
        if (b2) {
            builder.zza(2);
        }
        if (b3) {
            builder.zzb(true);
        }
        if (b4) {
            builder.setWaitForAccurateLocation(true);
        }
        // Long.MAX_VALUE means no age was given, so the builder keeps the max age copied from the
        // original request.
        if (n != Long.MAX_VALUE) {
            builder.setMaxUpdateAgeMillis(n);
        }
        this.locationRequest = builder.build();
    }
    
    public static final Parcelable.Creator<LocationRequestParcel> CREATOR = new MultiTypeParcelCreator(19);

    public final boolean equals(final Object o) {
        if (o instanceof LocationRequestParcel) {
            final LocationRequestParcel locationRequestParcel = (LocationRequestParcel)o;
            return Objects.equals(locationRequest, locationRequestParcel.locationRequest);
        }
        return false;
    }

    public final int hashCode() {
        return locationRequest.hashCode();
    }

    public final String toString() {
        return locationRequest.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = ListUtils.beginObjectHeader(20293, parcel);
        ListUtils.writeParcelable(parcel, 1, locationRequest, n);
        ListUtils.finishObjectHeader(n2, parcel);
    }


}

/*
 * Packs a location request, up to three optional remote callbacks, a pending intent and a tag into
 * a safe-parcel object that can be sent over a binder. The constructor receives raw IBinder
 * handles and turns each non-null one into a typed interface, leaving absent ones null.
 * writeToParcel reverses this by writing each interface's asBinder() back out under its own field
 * number. The version goes out as a raw int, and the request is nested as its own parcelable.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.location.zzv;
import com.google.android.gms.location.zzw;
import com.google.android.gms.location.zzy;
import com.google.android.gms.location.zzz;

import app.parcelwriter.ListUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class FusedLocationRequest extends AbstractSafeParcelable {
    /**
     * Reading a parcel back goes through MultiTypeParcelCreator with selector 20; the sibling
     * parcel classes here use 18, 19 and 22.
     */
    public static final Parcelable.Creator<FusedLocationRequest> CREATOR = new MultiTypeParcelCreator(20);

    public final PendingIntent pendingIntent;
    public final FusedLocationCallback fusedCallback;
    public final String tag;
    public final int version;
    public final LocationRequestParcel request;
    public final zzz sessionClient;
    public final zzw statusCallback;
    
    public FusedLocationRequest(final int version, final LocationRequestParcel request, final IBinder binder, final IBinder binder2, final PendingIntent pendingIntent, final IBinder binder3, final String tag) {
        this.version = version;
        this.request = request;
        zzz sessionClient;
        // A null binder means the caller sent no session client, and the field stays null instead
        // of being wrapped.
        if (binder == null) {
            sessionClient = null;
        }
        else {
            sessionClient = zzy.zzb(binder);
        }
        this.sessionClient = sessionClient;
        this.pendingIntent = pendingIntent;
        zzw statusCallback;
        if (binder2 == null) {
            statusCallback = null;
        }
        else {
            statusCallback = zzv.zzb(binder2);
        }
	    this.statusCallback = statusCallback;
	    FusedLocationCallback fusedCallback;
        if (binder3 == null) {
            fusedCallback = null;
        }
        else {
            // In the same process, queryLocalInterface returns the callback object itself when the
            // descriptor matches, so calls skip the binder.
            final IInterface localInterface = binder3.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (localInterface instanceof FusedLocationCallback) {
                fusedCallback = (FusedLocationCallback)localInterface;
            }
            else {
                // For a binder from another process, or one with a different descriptor, calls go
                // through a FusedLocationCallbackStub wrapping it.
                fusedCallback = new FusedLocationCallbackStub(binder3);
            }
        }
        this.fusedCallback = fusedCallback;
        this.tag = tag;

    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The returned start position must be passed to finishObjectHeader after the last field,
        // so every field write has to sit between these two calls.
        final int n2 = ListUtils.beginObjectHeader(20293, parcel);
        // Field 1 gets a header declaring four bytes, and the raw int must follow it at once.
        ListUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ListUtils.writeParcelable(parcel, 2, request, n);
        final zzz sessionClient = this.sessionClient;
        IBinder asBinder;
        if (sessionClient == null) {
            asBinder = null;
        }
        else {
            asBinder = sessionClient.asBinder();
        }
        // A null binder is still written for an absent callback, so fields 3, 5 and 6 are always
        // present.
        ListUtils.writeIBinder(parcel, 3, asBinder);
        ListUtils.writeParcelable(parcel, 4, pendingIntent, n);
        final zzw statusCallback = this.statusCallback;
        IBinder asBinder2;
        if (statusCallback == null) {
            asBinder2 = null;
        }
        else {
            asBinder2 = statusCallback.asBinder();
        }
        ListUtils.writeIBinder(parcel, 5, asBinder2);
        final FusedLocationCallback fusedCallback = this.fusedCallback;
        IBinder asBinder3;
        if (fusedCallback == null) {
            asBinder3 = null;
        }
        else {
            asBinder3 = fusedCallback.asBinder();
        }
        ListUtils.writeIBinder(parcel, 6, asBinder3);
        ListUtils.writeString(parcel, 8, tag);
        ListUtils.finishObjectHeader(n2, parcel);
    }
}

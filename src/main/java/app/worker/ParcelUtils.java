package app.worker;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the values of binder calls: nullable parcelables as a presence flag followed by
 * the value, and interfaces as their binders.
 */
public final class ParcelUtils {
    /** Class loader for the maps read from a parcel. */
    public static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();
    /** Same loader as {@link #CLASS_LOADER}. */
    public static final ClassLoader classLoader = CLASS_LOADER;

    private ParcelUtils() {
    }

    /** Writes 0 for null, otherwise 1 and then the value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /** Same as {@link #writeParcelable(Parcel, Parcelable)}. */
    public static void writeBundle(Parcel parcel, Bundle bundle) {
        writeParcelable(parcel, bundle);
    }

    /** Reads a value written by {@link #writeParcelable(Parcel, Parcelable)}; null when absent. */
    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }

    /** Writes the interface's binder, or a null binder for null. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Same as {@link #writeStrongInterface(Parcel, IInterface)}. */
    public static void writeCallback(Parcel parcel, IInterface callback) {
        writeStrongInterface(parcel, callback);
    }

    /**
     * Throws when the parcel still holds unread bytes, so a caller with another field layout fails
     * instead of being misread.
     */
    public static void enforceNoDataAvail(Parcel parcel) {
        int remaining = parcel.dataAvail();
        if (remaining > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
        }
    }
}

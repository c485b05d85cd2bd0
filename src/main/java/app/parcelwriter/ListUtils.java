package app.parcelwriter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes safe-parcel objects: an object header that records the object's length, then fields
 * that each carry their id and length, so a reader can skip fields it does not know. Null fields
 * are left out.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Starts an object or a field: the id with the long-length marker, then a length to be filled
     * in by {@link #finishObjectHeader(int, Parcel)}. Returns where the content starts.
     */
    public static int beginObjectHeader(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the length of everything written since start into the header before it. */
    public static void finishObjectHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a field header for a value of a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = beginObjectHeader(id, parcel);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(start, parcel);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(id, parcel);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(start, parcel);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(id, parcel);
        parcel.writeString(value);
        finishObjectHeader(start, parcel);
    }

    /**
     * Writes the count, then each item as a presence flag, its length and its content; a null item
     * is the flag 0 alone.
     */
    public static void writeTypedList(Parcel parcel, int id, List<? extends Parcelable> items) {
        if (items == null) {
            return;
        }
        int start = beginObjectHeader(id, parcel);
        parcel.writeInt(items.size());
        for (Parcelable item : items) {
            if (item == null) {
                parcel.writeInt(0);
                continue;
            }
            int lengthPosition = parcel.dataPosition();
            parcel.writeInt(1);
            int itemStart = parcel.dataPosition();
            item.writeToParcel(parcel, 0);
            int itemEnd = parcel.dataPosition();
            parcel.setDataPosition(lengthPosition);
            parcel.writeInt(itemEnd - itemStart);
            parcel.setDataPosition(itemEnd);
        }
        finishObjectHeader(start, parcel);
    }
}

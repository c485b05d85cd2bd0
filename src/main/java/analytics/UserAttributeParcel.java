/*
 * A parcelable user attribute holding one value as a Long, Double or String, together with a name,
 * timestamp, origin and a type number. The first constructor takes every field directly,
 * converting a float into doubleValue when type is 1. The other two constructors set type 2 and
 * send a single Object value to the matching field. getValue reads the fields back in the order
 * long, double, string, and writeToParcel delegates to ParcelHelper.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import parceling.ParcelHelper;

public final class UserAttributeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new ParcelHelper(27);
    public final Double doubleValue;
    public final Long longValue;
    public final String name;
    public final String origin;
    public final String stringValue;
    public final long timestamp;
    public final int type;

    /**
     * Does no validation: the name may be empty, and more than one value field may be non-null.
     */
    public UserAttributeParcel(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Type 1 carried the value as a float; it is widened to a double here
        this.doubleValue = type == 1 ? floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null : doubleValue;
        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Returns the first non-null of longValue, doubleValue and stringValue, and returns null when
     * all three are null. If several are set, which the first constructor allows, the Long takes
     * precedence over the Double and the Double over the String.
     */
    public final Object getValue() {
        Long longVal = this.longValue;
        if (longVal != null) {
            return longVal;
        }
        Double doubleVal = this.doubleValue;
        if (doubleVal != null) {
            return doubleVal;
        }
        return this.stringValue;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelHelper.write(this, parcel);
    }

    public UserAttributeParcel(long timestamp, Object value, String name, String origin) {
        // Throws if name is null or empty. A null value is allowed and leaves all three value
        // fields null.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    public UserAttributeParcel(UserAttributeRecord record) {
        // Copies the record's timestamp, value, name and origin, so the same type checks and the
        // name check apply.
        this(record.timestamp, record.value, record.name, record.origin);
    }
}

package location

import android.os.Parcel
import android.os.Parcelable

/**
 * Writes the arguments of a binder call: a parcelable goes as a presence flag (0 or 1) followed
 * by its own fields.
 */
object ParcelWriter {

    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}

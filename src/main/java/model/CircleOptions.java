/*
 * Holds circle settings in public, mutable fields and writes them to a parcel as numbered fields 2
 * through 10. The fields sit between an object header opened first and closed last.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import creator.ModelCreator;
import parcelable.BaseParcelable;
import writer.ListUtils;

import java.util.List;

public final class CircleOptions extends BaseParcelable {

    public static final Parcelable.Creator<CircleOptions> CREATOR = new ModelCreator(5);

    public LatLng position;
    public double radius;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public float zIndex;
    public boolean visible;
    public boolean clickable;
    public List points;


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned by beginObject must be handed to endObject once every field is
        // written. Each fixed-size field from 3 to 9 gets a header with its field number and byte
        // width: 8 for the double radius and 4 for the rest.
        int size1 = ListUtils.beginObject(20293, dest);
        ListUtils.writeParcelable(dest, 2, position, flags);
        ListUtils.writeHeader(dest, 3, 8);
        dest.writeDouble(radius);
        ListUtils.writeHeader(dest, 4, 4);
        dest.writeFloat(strokeWidth);
        ListUtils.writeHeader(dest, 5, 4);
        dest.writeInt(strokeColor);
        ListUtils.writeHeader(dest, 6, 4);
        dest.writeInt(fillColor);
        ListUtils.writeHeader(dest, 7, 4);
        dest.writeFloat(zIndex);
        ListUtils.writeHeader(dest, 8, 4);
        // Booleans are sent as int 1 or 0.
        dest.writeInt(visible ? 1 : 0);
        ListUtils.writeHeader(dest, 9, 4);
        dest.writeInt(clickable ? 1 : 0);
        // points has no initializer, so it stays null unless a caller sets it.
        ListUtils.writeTypedList(dest, 10, points);
        ListUtils.endObject(size1, dest);
    }
}

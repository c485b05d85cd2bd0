/*
 * Pairs a StrokeStyle with a positive length and writes both to a parcel. The style goes out as
 * nested parcelable field 2 and the length as an 8-byte double in field 3.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import creator.ModelCreator;
import parcelable.BaseParcelable;
import writer.ListUtils;

public final class StyleSpan2 extends BaseParcelable {

    public static final Parcelable.Creator<StyleSpan2> CREATOR = new ModelCreator(3);

    public final StrokeStyle style;

    public final double length;

    /**
     * A styled stroke that can span the polyline.
     */
    public StyleSpan2(StrokeStyle style, double length) {
        // Zero and negative lengths are rejected. NaN passes, because NaN <= 0 is false in Java.
        if (length <= 0) {
            throw new IllegalArgumentException("A style must be applied to some segments on a polyline.");
        }
        this.style = style;
        this.length = length;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = ListUtils.beginObject(20293, dest);
        ListUtils.writeParcelable(dest, 2, style, flags);
        ListUtils.writeHeader(dest, 3, 8);
        dest.writeDouble(length);
        ListUtils.endObject(size, dest);
    }
}

/*
 * Immutable stroke appearance (width, color, tint, gradient flag and optional bitmap style)
 * written to a parcel as fields 2 to 6 in that order. PolylineOptions builds these when it
 * rebuilds its style spans.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import creator.ModelCreator;
import parcelable.BaseParcelable;
import writer.ListUtils;

public final class StrokeStyle extends BaseParcelable {

    public static final Parcelable.Creator<StrokeStyle> CREATOR = new ModelCreator(2);

    public final int color;

    public final boolean isGradient;

    public final BitmapStyle bitmapStyle;

    public final float width;

    public final int tint;

    /**
     * Width is the first constructor parameter but is stored and written independently of the
     * others. The order of arguments here does not follow the order of the fields.
     */
    public StrokeStyle(float width, int color, int tint, boolean isGradient, BitmapStyle bitmapStyle) {
        this.color = color;
        this.tint = tint;
        this.isGradient = isGradient;
        this.width = width;
        this.bitmapStyle = bitmapStyle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = ListUtils.beginObject(20293, dest);
        ListUtils.writeHeader(dest, 2, 4);
        dest.writeFloat(this.width);
        ListUtils.writeHeader(dest, 3, 4);
        dest.writeInt(this.color);
        ListUtils.writeHeader(dest, 4, 4);
        dest.writeInt(this.tint);
        ListUtils.writeHeader(dest, 5, 4);
        // The flag is sent as int 1 or 0.
        dest.writeInt(this.isGradient ? 1 : 0);
        ListUtils.writeParcelable(dest, 6, this.bitmapStyle, flags);
        ListUtils.endObject(size, dest);
    }
}

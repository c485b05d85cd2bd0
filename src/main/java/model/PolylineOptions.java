/*
 * Collects polyline settings (points, stroke, caps, joint type, dash pattern and style spans) and
 * writes them to a parcel as fields 2 to 13. The no-argument constructor keeps every field
 * initializer and starts an empty point list. The full constructor copies its arguments but keeps
 * the default caps and the empty span list when given null. writeToParcel rebuilds each style span
 * before writing it.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import creator.ModelCreator;
import parcelable.BaseParcelable;
import writer.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends BaseParcelable {

    public static final Parcelable.Creator<PolylineOptions> CREATOR = new ModelCreator(10);

    public final List points;
    public float strokeWidth = 10f;
    public int strokeColor = -16777216;
    public float zIndex = 0f;
    public boolean visible = true;
    public boolean geodesic = false;
    public boolean clickable = false;
    public Cap startCap = new StandardCap();
    public Cap endCap = new StandardCap();
    public int jointType = 0;
    /**
     * It is null by default and stored as given by the full constructor, so field 12 may be
     * written from a null list.
     */
    public List pattern = null;
    public List styleSpans = new ArrayList();


    /**
     * Creates an object with default settings.
     */
    public PolylineOptions() {
        points = new ArrayList();
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = ListUtils.beginObject(20293, dest);
        ListUtils.writeTypedList(dest, 2, this.points);
        ListUtils.writeHeader(dest, 3, 4);
        dest.writeFloat(this.strokeWidth);
        ListUtils.writeHeader(dest, 4, 4);
        dest.writeInt(this.strokeColor);
        ListUtils.writeHeader(dest, 5, 4);
        dest.writeFloat(this.zIndex);
        ListUtils.writeHeader(dest, 6, 4);
        dest.writeInt(this.visible ? 1 : 0);
        ListUtils.writeHeader(dest, 7, 4);
        dest.writeInt(this.geodesic ? 1 : 0);
        ListUtils.writeHeader(dest, 8, 4);
        dest.writeInt(this.clickable ? 1 : 0);
        // Both caps are dereferenced here, so they must be non-null. The constructors guarantee
        // that, but the public fields can still be reassigned to null.
        ListUtils.writeParcelable(dest, 9, startCap.asParcelable(), flags);
        ListUtils.writeParcelable(dest, 10, endCap.asParcelable(), flags);
        ListUtils.writeHeader(dest, 11, 4);
        dest.writeInt(this.jointType);
        ListUtils.writeTypedList(dest, 12, this.pattern);
        // Each span is sent again with this polyline's stroke width and visibility.
        List<StyleSpan2> spans = new ArrayList<>(styleSpans.size());
        // The unchecked cast expects every element to be a StyleSpan2; any other element type
        // fails with a ClassCastException here.
        for (StyleSpan2 styleSpan : (List<StyleSpan2>) styleSpans) {
            StrokeStyle style = styleSpan.style;
            Pair<Integer, Integer> colors = new Pair<>(style.color, style.tint);
            // Color, tint, bitmap style and length carry over from the original span. That length
            // already passed StyleSpan2's positive check, so building the new span cannot throw.
            spans.add(new StyleSpan2(new StrokeStyle(strokeWidth, colors.first, colors.second, visible, style.bitmapStyle), styleSpan.length));
        }
        ListUtils.writeTypedList(dest, 13, spans);
        ListUtils.endObject(size, dest);
    }

    public PolylineOptions(
            ArrayList points,
            float strokeWidth,
            int strokeColor,
            float zIndex,
            boolean visible,
            boolean geodesic,
            boolean clickable,
            Cap startCap,
            Cap endCap,
            int jointType,
            ArrayList pattern,
            ArrayList styleSpans) {
        this.points = points;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
        this.clickable = clickable;
        // Field initializers run before this body, so a null cap leaves the default StandardCap in
        // place.
        if (startCap != null) this.startCap = startCap;
        if (endCap != null) this.endCap = endCap;
        this.jointType = jointType;
        this.pattern = pattern;
        // A null argument keeps the empty list from the initializer, which keeps the loop in
        // writeToParcel free of a null list.
        if (styleSpans != null) this.styleSpans = styleSpans;
    }

}

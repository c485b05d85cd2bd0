/*
 * Holds marker settings in public, mutable fields and writes them to a parcel as numbered fields
 * from 2 to 20. The no-argument constructor sets the non-zero defaults, and the int constructor
 * skips them. writeToParcel sends the icon and the info-window view as binders, the strings as
 * string fields, and each scalar behind a header giving its field number and byte width.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import bitmap.BitmapDescriptorRef;
import creator.ModelCreator;
import parcelable.BaseParcelable;
import wrapper.BinderWrapper;
import writer.ListUtils;

public class MarkerOptions extends BaseParcelable {

    public static final Parcelable.Creator<MarkerOptions> CREATOR = new ModelCreator(8);

    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptorRef icon;
    public float anchorU;
    public float anchorV;
    public boolean draggable;
    public boolean visible;
    public boolean flat;
    public float rotation;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float alpha;
    public float markerZIndex;
    public int displayMode;
    public View infoWindowView;
    public int markerType;
    public String tag;

    /**
     * The non-zero defaults are anchor 0.5/1, info-window anchor 0.5/0, alpha 1 and visible true.
     * draggable, markerZIndex, markerType, position and the strings keep Java's defaults (false,
     * 0, null).
     */
    public MarkerOptions() {
        this.anchorU = 0.5f;
        this.anchorV = 1f;
        this.visible = true;
        this.flat = false;
        this.rotation = 0f;
        this.infoWindowAnchorU = 0.5f;
        this.infoWindowAnchorV = 0f;
        this.alpha = 1f;
        this.displayMode = 0;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = ListUtils.beginObject(20293, dest);
        ListUtils.writeParcelable(dest, 2, this.position, flags);
        ListUtils.writeString(dest, 3, this.title);
        ListUtils.writeString(dest, 4, this.snippet);
        BitmapDescriptorRef icon = this.icon;
        // A null icon goes out as a null binder; otherwise the binder of its remote interface is
        // written.
        ListUtils.writeBinder(dest, 5, icon == null ? null : icon.remote.asBinder());
        ListUtils.writeHeader(dest, 6, 4);
        dest.writeFloat(this.anchorU);
        ListUtils.writeHeader(dest, 7, 4);
        dest.writeFloat(this.anchorV);
        ListUtils.writeHeader(dest, 8, 4);
        dest.writeInt(this.draggable ? 1 : 0);
        ListUtils.writeHeader(dest, 9, 4);
        dest.writeInt(this.visible ? 1 : 0);
        ListUtils.writeHeader(dest, 10, 4);
        dest.writeInt(this.flat ? 1 : 0);
        ListUtils.writeHeader(dest, 11, 4);
        dest.writeFloat(this.rotation);
        ListUtils.writeHeader(dest, 12, 4);
        dest.writeFloat(this.infoWindowAnchorU);
        ListUtils.writeHeader(dest, 13, 4);
        dest.writeFloat(this.infoWindowAnchorV);
        ListUtils.writeHeader(dest, 14, 4);
        dest.writeFloat(this.alpha);
        ListUtils.writeHeader(dest, 15, 4);
        dest.writeFloat(this.markerZIndex);
        ListUtils.writeHeader(dest, 17, 4);
        dest.writeInt(this.displayMode);
        // The view is always wrapped in a new BinderWrapper, even when infoWindowView is null,
        // unlike the icon, which is null-checked.
        ListUtils.writeBinder(dest, 18, new BinderWrapper(this.infoWindowView));
        ListUtils.writeHeader(dest, 19, 4);
        dest.writeInt(this.markerType);
        ListUtils.writeString(dest, 20, this.tag);
        ListUtils.endObject(size, dest);
    }

    /**
     * Leaves every field at its zero value.
     */
    public MarkerOptions(int unused) {}
}

/*
 * Carries a bitmap descriptor as a binder reference so it can be sent inside a parcel. The
 * constructor wraps an incoming IBinder, and writeToParcel unwraps it again as binder field 2
 * within an object header.
 */
package model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import bitmap.BitmapDescriptorRef;
import creator.ModelCreator;
import parcelable.BaseParcelable;
import wrapper.BinderWrapper;
import writer.ListUtils;

public final class BitmapStyle extends BaseParcelable {

    public static final Parcelable.Creator<BitmapStyle> CREATOR = new ModelCreator(11);

    public final BitmapDescriptorRef bitmapDescriptor;

    public BitmapStyle(IBinder bitmapDescriptor) {
        // The raw binder is turned into an interface through BinderWrapper.fromBinder, and
        // writeToParcel later reads it back through remote.asBinder().
        this.bitmapDescriptor = new BitmapDescriptorRef(BinderWrapper.fromBinder(bitmapDescriptor), 1);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = ListUtils.beginObject(20293, dest);
        ListUtils.writeBinder(dest, 2, bitmapDescriptor.remote.asBinder());
        ListUtils.endObject(size, dest);
    }
}

/*
 * Parcelable base for ReviewInfo whose parcel form is the pending intent followed by the no-op
 * flag written as an int.
 */
package app.hvac.ui;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import apicore.CreatorFactory;

public abstract class ReviewInfoBase implements Parcelable {
    public static final Parcelable.Creator<ReviewInfoBase> CREATOR = new CreatorFactory(14);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // Assumes the instance is a ReviewInfo; whatever reads the parcel must take the intent
        // first and then the int.
        ReviewInfo reviewInfo = (ReviewInfo) this;
        PendingIntent pendingIntent = reviewInfo.pendingIntent;
        boolean isNoOp = reviewInfo.isNoOp;
        parcel.writeParcelable(pendingIntent, 0);
        parcel.writeInt(isNoOp ? 1 : 0);
    }
}

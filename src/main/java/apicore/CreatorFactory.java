package apicore;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.hvac.ui.ReviewInfo;
import app.hvac.ui.ReviewInfoBase;

/**
 * Parcel creator shared by several parcelable types; kind tells which type it reads.
 */
public final class CreatorFactory implements Parcelable.Creator<ReviewInfoBase> {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ReviewInfoBase createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 14:
                // Reads what ReviewInfoBase.writeToParcel wrote: the intent, then the flag as an int.
                PendingIntent pendingIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());
                boolean isNoOp = parcel.readInt() != 0;
                return new ReviewInfo(pendingIntent, isNoOp);
            default:
                throw new IllegalStateException("Unknown parcel kind " + this.kind);
        }
    }

    @Override
    public ReviewInfoBase[] newArray(int size) {
        return new ReviewInfoBase[size];
    }
}

/*
 * Immutable value that pairs a pending intent with a no-op flag. Equality, hashing and the
 * readable form are all based on both fields.
 */
package app.hvac.ui;

import android.app.PendingIntent;

public final class ReviewInfo extends ReviewInfoBase {
    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public ReviewInfo(PendingIntent pendingIntent, boolean isNoOp) {
        // A null intent is rejected here, so equals, hashCode and toString can dereference it
        // without checks.
        if (pendingIntent == null) {
            throw new NullPointerException("Null pendingIntent");
        }
        this.pendingIntent = pendingIntent;
        this.isNoOp = isNoOp;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReviewInfoBase) {
            ReviewInfo reviewInfo = (ReviewInfo) obj;
            PendingIntent pendingIntent = reviewInfo.pendingIntent;
            if (this.pendingIntent.equals(pendingIntent)) {
                boolean isNoOp = reviewInfo.isNoOp;
                if (this.isNoOp == isNoOp) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the intent hash with the boolean hash (1231 for true, 1237 for false) using the
        // multiplier 1000003, so objects equal by equals get equal hashes.
        return (this.pendingIntent.hashCode() ^ 1000003) * 1000003 ^ (true != this.isNoOp ? 1237 : 1231);
    }

    public final String toString() {
        String valueOf = String.valueOf(this.pendingIntent);
        StringBuilder sb = new StringBuilder(valueOf.length() + 68);
        sb.append("ReviewInfo{pendingIntent=");
        sb.append(valueOf);
        sb.append(", isNoOp=");
        sb.append(this.isNoOp);
        sb.append("}");
        return sb.toString();
    }
}

/*
 * A Cap that also records a cap kind, which toString reads: 0 prints ButtCap, 1 prints RoundCap
 * and any other value prints SquareCap.
 */
package model;

import bitmap.BitmapDescriptorRef;

public final class StandardCap extends Cap {

    /**
     * 0 - BUTT
     * 1 - ROUND
     */
    public final int capType;

    public StandardCap(
            int type,
            BitmapDescriptorRef bitmapDescriptor,
            Float refWidth,
            int capType) {
        super(type, bitmapDescriptor, refWidth);
        this.capType = capType;
    }

    @Override
    public final String toString() {
        switch (this.capType) {
            case 0:
                return "[ButtCap]";
            case 1:
                return "[RoundCap]";
            default:
                return "[SquareCap]";
        }
    }

    /**
     * Butt cap without a bitmap or reference width.
     */
    public StandardCap() {
        // PolylineOptions uses this form as the default for both its start and end caps.
        super(0, null, null);
        this.capType = 0;
    }
}

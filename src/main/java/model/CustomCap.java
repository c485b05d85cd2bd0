package model;

import bitmap.BitmapDescriptorRef;
import app.checks.Assert;

public final class CustomCap extends Cap {

    /**
     * The bitmap descriptor for the bitmap to be used for the cap image.
     */
    public final BitmapDescriptorRef bitmapDescriptor;

    /**
     * The reference width of the bitmap.
     */
    public final float refWidth;

    public CustomCap(BitmapDescriptorRef bitmapDescriptor, float refWidth) {
        // The superclass receives the arguments before they are checked, so a rejected cap still
        // runs the superclass constructor.
        super(3, bitmapDescriptor, refWidth);
        Assert.checkNotNull(bitmapDescriptor, "bitmapDescriptor must not be null");
        // Zero and negative widths are rejected.
        if (refWidth <= 0)
            throw new IllegalArgumentException("refWidth must be positive");
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }

    @Override
    public final String toString() {
        return "[CustomCap: bitmapDescriptor=" +
            bitmapDescriptor +
            " refWidth=" +
            refWidth +
            "]";
    }
}

/*
 * Reports edge coordinates taken from a CarouselLayoutManager for one of two orientations fixed at
 * construction. Each getter branches on that orientation: value 0 takes one set of the manager's
 * values, and any other value takes the other set. No state is kept besides the manager and the
 * orientation.
 */
package app.tasks;

import a8.OrientationHelper;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper extends OrientationHelper {
    public final CarouselLayoutManager layoutManager;
    public final int orientation;

    public CarouselOrientationHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        // The superclass receives the opposite value, 0 when i is 1 and 1 otherwise, together with
        // 2.
        super(i == 1 ? 0 : 1, 2);
        this.orientation = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override // a8.OrientationHelper
    public final int getBottom() {
        // For orientation 0 the bottom is o; for any other value C() is subtracted from o.
        switch (this.orientation) {
            case 0:
                return this.layoutManager.o;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.o - carouselLayoutManager.C();
        }
    }

    @Override // a8.OrientationHelper
    public final int getLeft() {
        // Left is D() for orientation 0 and 0 otherwise, mirroring getRight, which subtracts E()
        // from n only for orientation 0.
        switch (this.orientation) {
            case 0:
                return this.layoutManager.D();
            default:
                return 0;
        }
    }

    @Override // a8.OrientationHelper
    public final int getRight() {
        switch (this.orientation) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.n - carouselLayoutManager.E();
            default:
                return this.layoutManager.n;
        }
    }

    @Override // a8.OrientationHelper
    public final int getStart() {
        switch (this.orientation) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                if (carouselLayoutManager.F0()) {
                    return carouselLayoutManager.n;
                }
                return 0;
        }
    }

    @Override // a8.OrientationHelper
    public final int getTop() {
        switch (this.orientation) {
            case 0:
                return 0;
            default:
                return this.layoutManager.F();
        }
    }
}

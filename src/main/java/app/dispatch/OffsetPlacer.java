/*
 * Places one target shifted by minus distance along one axis: axis 0 shifts the second coordinate,
 * and any other value shifts the first.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

public final class OffsetPlacer implements Function1 {
    public final p4.g1_2 target;
    public final int distance;
    public final int axis;

    public OffsetPlacer(int distance, int axis, p4.g1_2 target) {
        this.axis = axis;
        this.target = target;
        this.distance = distance;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.axis) {
            case 0:
                // With distance 12, the target is placed at (0, -12).
                p4.f1_2.i((p4.f1_2) receiver, this.target, 0, this.distance * -1);
                break;
            default:
                // With distance 12, the target is placed at (-12, 0).
                p4.f1_2.i((p4.f1_2) receiver, this.target, this.distance * -1, 0);
                break;
        }
        return ro.a0_2.a;
    }
}

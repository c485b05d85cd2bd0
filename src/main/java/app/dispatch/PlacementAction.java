/*
 * Placement callback that places one target at the origin of the scope it receives. kind selects
 * p4.f1_2.i or p4.f1_2.k. Case 2 instead places directly through l0, choosing the left or far edge
 * by layout direction and by scope.g().
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

public final class PlacementAction implements Function1 {
    public final int kind;
    public final p4.g1_2 target;

    public PlacementAction(p4.g1_2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        p4.g1_2 placeable = this.target;
        p4.f1_2 scope = (p4.f1_2) obj;
        // Cases 0, 5, 6, 8, 10, 11, 12, 14 and the default call i; cases 1, 3, 4, 7, 9 and 13 call
        // k.
        switch (i) {
            case 0:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 1:
                p4.f1_2.k(scope, placeable, 0, 0);
                break;
            case 2:
                // The near edge is used when the direction is Ltr, or when scope.g() is 0.
                if (scope.d() == o5.m.Ltr || scope.g() == 0) {
                    p4.f1_2.b(scope, placeable);
                    placeable.l0(o5.j_2.d(0L, placeable.t0), 0.0f, null);
                } else {
                    // right-to-left: place against the far edge of the parent
                    int x = scope.g() - placeable.X;
                    int y = (int) 0L;
                    p4.f1_2.b(scope, placeable);
                    // x goes in the high 32 bits and y in the low 32, the same packing as 0L in
                    // the other branch; x of 200 packs to 200 << 32.
                    placeable.l0(o5.j_2.d((((long) (x - y)) << 32) | (((long) y) & 4294967295L), placeable.t0), 0.0f, null);
                }
                // Returns directly, with the same value as the shared return below.
                return ro.a0_2.a;
            case 3:
                p4.f1_2.k(scope, placeable, 0, 0);
                break;
            case 4:
                p4.f1_2.k(scope, placeable, 0, 0);
                break;
            case 5:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 6:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 7:
                p4.f1_2.k(scope, placeable, 0, 0);
                break;
            case 8:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 9:
                p4.f1_2.k(scope, placeable, 0, 0);
                break;
            case 10:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 11:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 12:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            case 13:
                p4.f1_2.k(scope, placeable, 0, 0);
                break;
            case 14:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
            default:
                p4.f1_2.i(scope, placeable, 0, 0);
                break;
        }
        return ro.a0_2.a;
    }
}
